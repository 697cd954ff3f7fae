/*
 * Callback for TouchPagerActivity2 that relays load results to the activity's handler. An error
 * code becomes a SearchLoadErrorTask and a list becomes a SearchItemsUpdateTask, so both run on
 * the handler's thread.
 */
package com.valtatix.tubar.views;

import com.valtatix.tubar.manager.callback.ItemsCallback;

import java.util.ArrayList;

class ItemsListener implements ItemsCallback {
	final TouchPagerActivity2 activity;

	ItemsListener(final TouchPagerActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onError(int code) {
		this.activity.handler.post(new SearchLoadErrorTask(this, code));
	}

	@Override
	public void onSuccess(ArrayList items) {
		this.activity.handler.post(new SearchItemsUpdateTask(this, items));
	}
}
