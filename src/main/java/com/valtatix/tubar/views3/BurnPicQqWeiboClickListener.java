/*
 * Asks ShareManager on every tap whether QQ Weibo is authorized, so a link made since the last tap
 * is used at once. The checkbox icon always follows the new value of qqWeiboShared.
 */
package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.R;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.model.SharePlatform;

/**
 * Toggles QQ Weibo sharing, or starts authorization when the account is not yet linked.
 */
class BurnPicQqWeiboClickListener implements View.OnClickListener {
    final BurnPicActivity activity;

    BurnPicQqWeiboClickListener(BurnPicActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if (ManagerProvider.getShareManager(activity.getApplicationContext()).isAuthorized(SharePlatform.QQ_WEIBO))
        {
            // The flag and its checkbox change only while authorized.
            activity.qqWeiboShared = !activity.qqWeiboShared;
            if (activity.qqWeiboShared)
            {
                // The checkbox is the left compound drawable of the text; the three zeros leave
                // the top, right and bottom empty.
                activity.qqWeiboText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.share_checkbox_checked, 0, 0, 0);
            }
            else
            {
                activity.qqWeiboText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.share_checkbox_unchecked, 0, 0, 0);
            }
        }
        else
        {
            // The authorization path does not toggle the flag. Its result comes back through
            // BurnPicLoginCallback.
            ManagerProvider.getShareManager(activity.getApplicationContext()).authorizeQq(activity, new BurnPicLoginCallback(this));
        }
    }
}
