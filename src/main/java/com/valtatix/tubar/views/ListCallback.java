package com.valtatix.tubar.views;

import com.valtatix.tubar.manager.callback.ItemListCallback;

import java.util.ArrayList;

/**
 * Routes list results and errors onto the activity's handler; errors end in handleLoadError(0).
 */
class ListCallback implements ItemListCallback {
	final TouchPagerActivity activity;

	ListCallback(final TouchPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		this.activity.handler.post(new ShowEmptyTask(this));
	}

	@Override
	public void onItemsLoaded(ArrayList arrayList, boolean z) {
		this.activity.handler.post(new ItemsLoadTask(this, arrayList, z));
	}
}
