/*
 * Adapts the manager's ListCallback interface to TouchPagerActivity. Errors post a ShowEmptyTask,
 * and loaded lists post an ItemsLoadTask carrying the fresh flag, both onto the activity's
 * handler.
 */
package com.valtatix.tubar.views;

import java.util.ArrayList;

class ListCallback implements com.valtatix.tubar.manager.callback.ListCallback {
	final TouchPagerActivity activity;

	ListCallback(final TouchPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		this.activity.handler.post(new ShowEmptyTask(this));
	}

	@Override
	public void onLoaded(ArrayList items, boolean fresh) {
		this.activity.handler.post(new ItemsLoadTask(this, items, fresh));
	}
}
