package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.callback.FollowCallback;
import com.valtatix.tubar.model.Album;

/**
 * Stops following an album on the server. The callback is optional; any exception counts as
 * failure.
 */
class DetailAsyncTask extends Thread {
    final ContentManager owner;
    private final Album album;
    private final FollowCallback callback;

    DetailAsyncTask(ContentManager owner, Album album, FollowCallback callback) {
        this.owner = owner;
        this.album = album;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean ok = false;
        try {
            ok = ApiClient.getInstance(owner.context).unfollow(album.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            if (ok) callback.onSuccess();
            else callback.onFailure();
        }
    }
}
