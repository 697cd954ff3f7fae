/*
 * Payload-free success or failure, shared by follow and unfollow calls.
 */
package com.valtatix.tubar.manager.callback;

/** Result of follow / unfollow. */
public interface FollowCallback {
    void onSuccess();
    void onFailure();
}
