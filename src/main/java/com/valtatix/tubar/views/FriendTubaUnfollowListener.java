/*
 * Unfollow button handler for FriendTubaActivity. Once tuba is loaded, a tap marks it not
 * followed, shows the follow button and hides the unfollow button at once. It then sends the
 * unfollow request through ContentManager and records a cancel-subscription event with the tuba
 * id. Unlike the follow listener, it does no login check and no user refresh.
 */
package com.valtatix.tubar.views;

import android.view.View;

import com.valtatix.tubar.manager.request.ContentManager;
import com.valtatix.tubar.manager.request.EventTracker;

/**
 * 取消关注的绑定
 */
class FriendTubaUnfollowListener implements View.OnClickListener {

    final FriendTubaActivity activity;

    FriendTubaUnfollowListener(FriendTubaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While tuba is null, a tap does nothing.
        if (activity.tuba != null) {
            activity.tuba.followed = false;
            // 更改关注按钮显示状态
            if (activity.tuba.followed) {
                activity.followButton.setVisibility(View.INVISIBLE);
                activity.unfollowButton.setVisibility(View.VISIBLE);
            } else {
                activity.followButton.setVisibility(View.VISIBLE);
                activity.unfollowButton.setVisibility(View.INVISIBLE);
            }
            // The result only produces a toast through FriendTubaUnfollowCallback; the buttons
            // were already switched above.
            ContentManager.getInstance(activity.getApplicationContext()).unfollow(activity.tuba, new FriendTubaUnfollowCallback(this));
            EventTracker.getInstance().trackCancelSubscription(activity.getApplicationContext(), activity.tuba.id);
        }
    }
}
