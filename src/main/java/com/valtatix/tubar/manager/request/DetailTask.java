package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.callback.FollowCallback;
import com.valtatix.tubar.model.Album;

/**
 * Follows an album ("围观") on the server. The callback is optional; any exception counts as
 * failure.
 */
class DetailTask extends Thread {
    final ContentManager owner;
    private final Album album;
    private final FollowCallback callback;

    DetailTask(ContentManager owner, Album album, FollowCallback callback) {
        this.owner = owner;
        this.album = album;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean ok = false;
        try {
            ok = ApiClient.getInstance(owner.context).follow(album.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            if (ok) callback.onSuccess();
            else callback.onFailure();
        }
    }
}
