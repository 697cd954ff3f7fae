/*
 * Looks up the activity's current picture and shows a ShareDialog for it.
 */
package com.valtatix.tubar.views;

import android.text.TextUtils;
import android.view.View;

import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.views2.ShareDialog;

/**
 * Opens the share dialog for the shown picture.
 */
class ShareLayoutClickListener implements View.OnClickListener {
	final EnlargeActivity activity;

	ShareLayoutClickListener(final EnlargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// An index out of range, such as -1, and an item with no image url both open nothing, so
		// the dialog only ever gets a picture that has a url.
		if (activity.items == null || activity.currentIndex < 0
				|| activity.currentIndex >= activity.items.size()) {
			return;
		}
		final ImageItem item = activity.items.get(activity.currentIndex);
		if (item == null || TextUtils.isEmpty(item.imageUrl)) {
			return;
		}
		new ShareDialog(activity, item).show();
	}
}
