/*
 * Receives a single fetched picture and posts an ItemFetchRunnable, carrying the picture and the
 * launch intent, to the activity's handler; progress reports are ignored.
 */
package com.valtatix.tubar.views;

import android.content.Intent;

import com.valtatix.tubar.manager.callback.ItemListener;
import com.valtatix.tubar.model.ImageItem;

class ItemFetchCallback implements ItemListener {
	private final Intent intent;
	final IntentInitRunnable parent;

	ItemFetchCallback(final IntentInitRunnable parent, final Intent intent) {
		this.parent = parent;
		this.intent = intent;
	}

	@Override
	public void onProgress(final int index) {

	}

	@Override
	public void onItemLoaded(final ImageItem item) {
		parent.activity.handler.post(new ItemFetchRunnable(this, item, intent));
	}
}
