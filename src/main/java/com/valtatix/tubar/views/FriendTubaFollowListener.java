/*
 * Follow button handler for FriendTubaActivity. A logged-out session opens LoginDialog instead.
 * Once tuba is loaded, a tap marks it followed and swaps the buttons at once. It then sends the
 * follow request through ContentManager, records a subscription event with the tuba id and
 * refreshes the user. While tuba is null, a logged-in tap does nothing.
 */
package com.valtatix.tubar.views;

import android.view.View;

import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.request.ContentManager;
import com.valtatix.tubar.manager.request.EventTracker;

/**
 * 关注的绑定
 */
class FriendTubaFollowListener implements View.OnClickListener {

    final FriendTubaActivity activity;

    FriendTubaFollowListener(FriendTubaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The session check comes first, so a logged-out user never changes the followed flag or
        // the buttons.
        if (!activity.session.isLoggedIn()) {
            LoginDialog.show(activity, false);
        } else if (activity.tuba != null) {
            activity.tuba.followed = true;
            // 更改关注按钮显示状态
            if (activity.tuba.followed) {
                activity.followButton.setVisibility(View.INVISIBLE);
                activity.unfollowButton.setVisibility(View.VISIBLE);
            } else {
                activity.followButton.setVisibility(View.VISIBLE);
                activity.unfollowButton.setVisibility(View.INVISIBLE);
            }
            // The result only produces a toast through FriendTubaFollowCallback; the button state
            // was already switched above.
            ContentManager.getInstance(activity.getApplicationContext()).follow(activity.tuba, new FriendTubaFollowCallback(this));
            EventTracker.getInstance().trackMakeSubscription(activity.getApplicationContext(), activity.tuba.id);
            TuBarApp.getInstance().refreshUser();
        }
    }
}
