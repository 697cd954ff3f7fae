/*
 * Wraps one MediaPlayer for a list of sound items. play() hands index 0 to a prepare thread, and
 * onPrepared starts playback once preparation completes. stop() resets the player so it can be
 * prepared again, and release() frees it for good. The fields are package-private, so other
 * classes in this package can read them.
 */
package com.valtatix.tubar.manager.request;

import android.media.MediaPlayer;

import com.valtatix.tubar.manager.listener.ItemPlayer;

import java.util.List;

/**
 * Plays the sound of a viewer page (model.SoundItem.url) with one reused MediaPlayer. play(i)
 * prepares item i off the UI thread and starts it once prepared.
 */
public class CoverPlayer implements MediaPlayer.OnPreparedListener, ItemPlayer {
    /** Told when an item cannot be prepared. */
    public interface Listener {
        void onFail();
    }

    /**
     * Created once and reused for every play; after release() it can no longer be used.
     */
    final MediaPlayer mediaPlayer = new MediaPlayer();
    final List items;
    final Listener listener;

    public CoverPlayer(List items, Listener listener) {
        this.items = items;
        this.listener = listener;
        mediaPlayer.setOnPreparedListener(this);
    }

    void play(int index) {
        new CoverPrepareThread(this, index).start();
    }

    /** The page is shown: its first item plays. */
    @Override
    public void play() {
        play(0);
    }

    /** The page is left: the sound stops. */
    @Override
    public void stop() {
        // reset() returns the player to its idle state, so the next play() can give it a new
        // source.
        mediaPlayer.reset();
    }

    public void release() {
        mediaPlayer.release();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Reached through the listener registered in the constructor, so every successful
        // preparation starts playing at once.
        mp.start();
    }
}
