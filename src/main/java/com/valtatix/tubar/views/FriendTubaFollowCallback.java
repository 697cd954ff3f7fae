/*
 * Reports the outcome of a follow request started by FriendTubaFollowListener as a toast. Success
 * shows a text with the clap card icon; failure shows a text with the error card icon. No activity
 * views are touched here.
 */
package com.valtatix.tubar.views;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.callback.FollowCallback;

class FriendTubaFollowCallback implements FollowCallback {

    final FriendTubaFollowListener owner;

    FriendTubaFollowCallback(FriendTubaFollowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        TuBarApp.getInstance().showToast("围观成功", R.drawable.toast_card_clap);
    }

    @Override
    public void onFailure() {
        TuBarApp.getInstance().showToast("围观失败", R.drawable.toast_card_error);
    }
}
