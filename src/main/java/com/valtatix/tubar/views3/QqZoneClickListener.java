/*
 * Click handler for BurnPicActivity's QQ share toggle. When the share manager reports QQ as
 * authorized, it flips the activity's qqZoneShared flag and swaps the check icon. Otherwise it
 * starts QQ authorization with a QqAuthListener that points back to this listener.
 */
package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.R;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.model.SharePlatform;

class QqZoneClickListener implements View.OnClickListener {
	final BurnPicActivity activity;

	QqZoneClickListener(BurnPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// When authorized, a tap toggles the selection and its check icon. Otherwise it only
		// starts authorization and leaves the selection unchanged.
		if (ManagerProvider
				.getShareManager(activity.getApplicationContext())
				.isAuthorized(
						SharePlatform.QQ_SHUOSHUO)) {
			activity.qqZoneShared = !activity.qqZoneShared;
			if (activity.qqZoneShared) {
				// The icon goes on the left side only, and 0 clears the other three sides.
				activity.qqZoneText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.yes, 0, 0, 0);
			} else {
				activity.qqZoneText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.no, 0, 0, 0);
			}
		} else {
			ManagerProvider.getShareManager(activity.getApplicationContext())
					.authorizeQq(activity, new QqAuthListener(this));
		}
	}
}
