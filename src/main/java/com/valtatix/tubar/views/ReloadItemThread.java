/*
 * Its only work is posting a ReloadItemRunnable for the item, so that runnable executes on the
 * activity handler's thread rather than on this background thread.
 */
package com.valtatix.tubar.views;

import com.valtatix.tubar.model.ImageItem;

/**
 * Hands one picture back to the activity's handler for a reload of its page.
 */
class ReloadItemThread extends Thread {
	final EnlargeActivity activity;
	private final ImageItem item;

	ReloadItemThread(final EnlargeActivity activity, final ImageItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void run() {
		activity.handler.post(new ReloadItemRunnable(activity, item));
	}
}
