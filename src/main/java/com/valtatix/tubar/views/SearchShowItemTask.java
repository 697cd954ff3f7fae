/*
 * Posted by TouchImageFragment when a picture is tapped. showItem in TouchPagerActivity2 ignores
 * the item and finishes the activity.
 */
package com.valtatix.tubar.views;

import com.valtatix.tubar.model.ImageItem;

/**
 * Wraps showItem for one item so it can be posted as a Runnable.
 */
class SearchShowItemTask implements Runnable {
	final TouchPagerActivity2 activity;
	private final ImageItem item;

	SearchShowItemTask(final TouchPagerActivity2 activity, ImageItem imageItem) {
		this.activity = activity;
		this.item = imageItem;
	}

	@Override
	public void run() {
		this.activity.showItem(this.item);
	}
}
