package com.valtatix.tubar.views;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valtatix.tubar.model.ImageItem;

/**
 * Shares the link of the shown picture through the system share chooser.
 */
class ShareLayoutClickListener implements View.OnClickListener {
	final EnlargeActivity activity;

	ShareLayoutClickListener(final EnlargeActivity a) {
		activity = a;
	}

	@Override
	public void onClick(final View v) {
		if (activity.items == null || activity.currentIndex < 0
				|| activity.currentIndex >= activity.items.size()) {
			return;
		}
		final ImageItem item = activity.items.get(activity.currentIndex);
		if (item == null || TextUtils.isEmpty(item.imageUrl)) {
			return;
		}
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, item.imageUrl);
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}
}
