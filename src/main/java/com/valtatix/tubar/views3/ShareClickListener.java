/*
 * Starts sharing only when at least one of the activity's five platform flags is set, and
 * otherwise shows a toast. With a platform chosen it calls prepareShare, then loads
 * activity.shareUrl into picView and shows the result through ShareImageLoadListener.
 */
package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.TuBarApp;

class ShareClickListener implements View.OnClickListener {
	final BurnPicActivity activity;

	ShareClickListener(BurnPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.qqZoneShared || activity.qqWeiboShared || activity.sinaShared
				|| activity.wxFriendsShared || activity.wxShared) {
			activity.prepareShare();
			// The panels and title bar are hidden before the picture is loaded.
			activity.bottomLayout.setVisibility(View.GONE);
			activity.tipLayout.setVisibility(View.GONE);
			activity.titleBar.setVisibility(View.GONE);
			activity.imageCache.loadImage(activity.shareUrl, activity.picView,
					500,
					null,
					new ShareImageLoadListener(this));
		} else {
			TuBarApp.getInstance().showToast("至少要选择一个分享平台哦！");
		}
	}
}
