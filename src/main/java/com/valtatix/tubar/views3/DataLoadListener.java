package com.valtatix.tubar.views3;

import java.util.ArrayList;

class DataLoadListener implements com.valtatix.tubar.manager.callback.DataListener {
	final BurnPicGuidActivity activity;

	DataLoadListener(BurnPicGuidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(ArrayList entries, int total, boolean fresh) {
		// Results go through the activity's handler. total and fresh are ignored, and so is
		// onStart.
		activity.handler.post(new DataLoadedRunnable(this, entries));
	}

	@Override
	public void onError(int errorCode) {
		activity.handler.post(new LoadFailedRunnable(this));
	}
}
