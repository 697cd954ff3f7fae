package com.valtatix.tubar.views;

import java.util.ArrayList;

import com.valtatix.tubar.manager.callback.ListCallback;

class ListLoadCallback implements ListCallback {
	final EnlargeActivity activity;

	ListLoadCallback(final EnlargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		// A failed list load hides the loading layout and reports load result 0 through the
		// handler.
		activity.handler.post(new HideLoadingRunnable(this));
	}

	@Override
	public void onLoaded(final ArrayList list, final boolean fresh) {
		activity.handler.post(new ListUpdateRunnable(this, list, fresh));
	}
}
