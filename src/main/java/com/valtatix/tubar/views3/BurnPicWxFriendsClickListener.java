/*
 * Flips the WX friends share flag only when WX is authorized, keeping it exclusive with the plain
 * WX flag and keeping both checkbox icons in step. Otherwise it only opens the activity's login
 * dialog.
 */
package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.R;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.model.SharePlatform;

/**
 * Toggles the friends option for WX sharing.
 */
class BurnPicWxFriendsClickListener implements View.OnClickListener {
    final BurnPicActivity activity;
    BurnPicWxFriendsClickListener(BurnPicActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Authorization is checked on each tap, not remembered between taps.
        if (ManagerProvider.getShareManager(activity.getApplicationContext()).isAuthorized(SharePlatform.WX))
        {
            // The two WX options exclude each other: turning this one on turns the other one off.
            activity.wxFriendsShared = !activity.wxFriendsShared;
            if (activity.wxFriendsShared)
            {
                // Example: wxShared true and wxFriendsShared false; one tap sets friends to true
                // and wx to false, and both icons swap.
                activity.wxShared = false;
                activity.wxText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.share_checkbox_unchecked, 0, 0, 0);
                activity.wxFriendsText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.share_checkbox_checked, 0, 0, 0);
            }
            else
            {
                // Turning it off leaves the other WX option as it was.
                activity.wxFriendsText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.share_checkbox_unchecked, 0, 0, 0);
            }
        }
        else
        {
            // Without authorization no flag changes; the login dialog opens instead.
            activity.loginDialog.show();
        }
    }
}
