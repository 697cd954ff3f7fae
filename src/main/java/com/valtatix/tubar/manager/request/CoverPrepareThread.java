/*
 * Points the player's media player at the URL of the sound at the given index and starts
 * asynchronous preparation off the calling thread; any exception, including an index outside the
 * item list, is printed and goes to the player's listener as onFail when one is set.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.SoundItem;

class CoverPrepareThread extends Thread {
    final CoverPlayer player;
    private final int index;

    CoverPrepareThread(CoverPlayer coverPlayer, int index) {
        this.player = coverPlayer;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            this.player.mediaPlayer.reset();
            this.player.mediaPlayer.setDataSource(((SoundItem) this.player.items.get(this.index)).url);
            this.player.mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (this.player.listener != null) {
                this.player.listener.onFail();
            }
        }
    }
}
