/*
 * Handles the share button by passing the item at currentIndex to activity.shareImage; with no
 * items, an index of -1 or a null entry, the click does nothing.
 */
package com.valtatix.tubar.views;

import android.view.View;

import com.valtatix.tubar.model.ImageItem;

class ShareClickListener implements View.OnClickListener {
	final EnlargeActivity activity;

	ShareClickListener(final EnlargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (activity.items != null && activity.items.size() > 0
				&& activity.currentIndex != -1) {
			final ImageItem item = activity.items.get(activity.currentIndex);
			if (item != null) {
				activity.shareImage(item);
			}
		}
	}
}
