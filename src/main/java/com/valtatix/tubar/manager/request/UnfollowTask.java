/*
 * Overrides only the request that FollowTask sends; the rest of the flow is inherited.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.callback.FollowCallback;
import com.valtatix.tubar.model.Album;

/**
 * Stops following an album on the server. The callback is optional; any exception counts as
 * failure.
 */
class UnfollowTask extends FollowTask {

    UnfollowTask(ContentManager owner, Album album, FollowCallback callback) {
        super(owner, album, callback);
    }

    @Override
    boolean send(ApiClient api, String albumId) {
        // The client's boolean answer becomes the success flag.
        return api.unfollow(albumId);
    }
}
