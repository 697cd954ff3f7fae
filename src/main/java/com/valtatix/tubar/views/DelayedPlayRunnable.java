/*
 * Holds one page item so that, when this is run later, the enlarge activity switches its player to
 * that item.
 */
package com.valtatix.tubar.views;

import com.valtatix.tubar.model.ImageItem;

/**
 * Starts the player of one page after a delay.
 */
class DelayedPlayRunnable implements Runnable {
	final EnlargeActivity activity;
	private final ImageItem item;

	DelayedPlayRunnable(final EnlargeActivity activity, final ImageItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void run() {
		activity.switchPlayer(item);
	}
}
