/*
 * Wraps a call to activity.reloadItem with one picture so that the call can be posted and run
 * later.
 */
package com.valtatix.tubar.views;

import com.valtatix.tubar.model.ImageItem;

class ReloadItemRunnable implements Runnable {
	private final ImageItem picture;
	final EnlargeActivity activity;

	ReloadItemRunnable(final EnlargeActivity activity, final ImageItem picture) {
		this.activity = activity;
		this.picture = picture;
	}

	@Override
	public void run() {
		activity.reloadItem(picture);
	}
}
