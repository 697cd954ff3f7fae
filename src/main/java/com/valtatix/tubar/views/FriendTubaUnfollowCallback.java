/*
 * Reports the outcome of an unfollow request from FriendTubaUnfollowListener as a toast. Success
 * shows the cancel text with the clap card icon; failure shows the cancel-failed text with the
 * error card icon. No views are changed.
 */
package com.valtatix.tubar.views;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.callback.FollowCallback;

class FriendTubaUnfollowCallback implements FollowCallback {

    final FriendTubaUnfollowListener owner;

    FriendTubaUnfollowCallback(FriendTubaUnfollowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        TuBarApp.getInstance().showToast("取消围观成功", R.drawable.toast_card_clap);
    }

    @Override
    public void onFailure() {
        TuBarApp.getInstance().showToast("取消围观失败", R.drawable.toast_card_error);
    }
}
