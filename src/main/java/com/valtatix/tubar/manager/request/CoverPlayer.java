package com.valtatix.tubar.manager.request;

import android.media.MediaPlayer;

import java.util.List;

/**
 * Plays the sound of a cover (model.PictureItem.url) with one reused MediaPlayer. play(i)
 * prepares item i off the UI thread and starts it once prepared.
 */
class CoverPlayer implements MediaPlayer.OnPreparedListener {
    /** Told when an item cannot be prepared. */
    interface Listener {
        void onFail();
    }

    final MediaPlayer mediaPlayer = new MediaPlayer();
    final List items;
    final Listener listener;

    CoverPlayer(List items, Listener listener) {
        this.items = items;
        this.listener = listener;
        mediaPlayer.setOnPreparedListener(this);
    }

    void play(int index) {
        new CoverPrepareThread(this, index).start();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
