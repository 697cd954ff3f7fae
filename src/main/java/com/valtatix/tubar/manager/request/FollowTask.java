/*
 * Sends a follow request for an album's id on its own thread and reports the boolean outcome. The
 * request itself sits in send(), so a subclass can swap the server call and keep run().
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.callback.FollowCallback;
import com.valtatix.tubar.model.Album;

/**
 * Follows an album ("围观") on the server. The callback is optional; any exception counts as
 * failure.
 */
class FollowTask extends Thread {
    final ContentManager owner;
    private final Album album;
    private final FollowCallback callback;

    FollowTask(ContentManager owner, Album album, FollowCallback callback) {
        this.owner = owner;
        this.album = album;
        this.callback = callback;
    }

    /** The server call: follow here, unfollow in UnfollowTask. */
    boolean send(ApiClient api, String albumId) {
        return api.follow(albumId);
    }

    @Override
    public void run() {
        // Stays false if send throws, for example on a null album, so the callback then gets
        // onFailure. The callback is called after the try, once per run.
        boolean ok = false;
        try {
            ok = send(ApiClient.getInstance(owner.context), album.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            if (ok) callback.onSuccess();
            else callback.onFailure();
        }
    }
}
