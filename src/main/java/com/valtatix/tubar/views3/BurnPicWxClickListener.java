/*
 * Toggles WX sharing from its checkbox, or asks the user to log in first. The toggle happens only
 * when the share manager reports WX as authorized. Otherwise the login dialog opens and the flags
 * stay as they were.
 */
package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.R;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.model.SharePlatform;

class BurnPicWxClickListener implements View.OnClickListener {
    final BurnPicActivity activity;
    BurnPicWxClickListener(BurnPicActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if (ManagerProvider.getShareManager(activity.getApplicationContext()).isAuthorized(SharePlatform.WX))
        {
            activity.wxShared = !activity.wxShared;
            if (activity.wxShared)
            {
                // Turning WX on clears the WX friends option and its checkbox, so at most one of
                // the two is selected. Turning it off leaves the friends option alone.
                activity.wxFriendsShared = false;
                activity.wxFriendsText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.share_checkbox_unchecked, 0, 0, 0);
                activity.wxText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.share_checkbox_checked, 0, 0, 0);
            }
            else
            {
                activity.wxText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.share_checkbox_unchecked, 0, 0, 0);
            }
        }
        else
        {
            activity.loginDialog.show();
        }
    }
}
