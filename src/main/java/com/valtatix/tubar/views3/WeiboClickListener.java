/*
 * When the SINA_WEIBO platform is already authorised, a click flips activity.sinaShared and shows
 * the yes or no drawable at the left of sinaText to match. Otherwise the click starts
 * authorisation and leaves the flag as it is, and WeiboAuthListener handles the outcome.
 */
package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.R;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.model.SharePlatform;

class WeiboClickListener implements View.OnClickListener {
	final BurnPicActivity activity;

	WeiboClickListener(BurnPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (ManagerProvider
				.getShareManager(activity.getApplicationContext())
				.isAuthorized(
						SharePlatform.SINA_WEIBO)) {
			activity.sinaShared = !activity.sinaShared;

			if (activity.sinaShared) {
				activity.sinaText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.yes, 0, 0, 0);
			} else {
				activity.sinaText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.no, 0, 0, 0);
			}
		} else {
			ManagerProvider.getShareManager(activity.getApplicationContext()).authorizeSinaWeibo(
					activity, new WeiboAuthListener(this));
		}
	}
}
