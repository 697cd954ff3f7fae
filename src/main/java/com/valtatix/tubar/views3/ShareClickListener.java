package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.TuBarApp;

/**
 * Starts sharing only if at least one platform is selected; otherwise only a toast is shown.
 */
class ShareClickListener implements View.OnClickListener {
	final BurnPicActivity activity;

	ShareClickListener(BurnPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.qqShuoshuoSelected || activity.thirdPlatformSelected || activity.sinaWeiboSelected
				|| activity.fourthPlatformSelected || activity.fifthPlatformSelected) {
			activity.prepareShare();
			// 8 is View.GONE; the panels and title bar are hidden before the picture is loaded.
			activity.controlPanel.setVisibility(8);
			activity.sharePanel.setVisibility(8);
			activity.titleBar.setVisibility(8);
			activity.imageLoader.displayImage(activity.imageUrl, activity.pictureView, activity.pictureSize,
					500,
					null, null,
					new ShareImageLoadListener(this));
		} else {
			TuBarApp.getInstance().showToast("至少要选择一个分享平台哦！");
		}
	}
}
