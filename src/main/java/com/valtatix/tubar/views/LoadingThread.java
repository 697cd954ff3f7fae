package com.valtatix.tubar.views;

/**
 * Binds the enlarge screen's listeners and reads its launch data off the UI thread.
 */
class LoadingThread extends Thread {
	final EnlargeActivity activity;

	LoadingThread(final EnlargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.bindListeners();
		activity.loadIntentData();
	}
}
