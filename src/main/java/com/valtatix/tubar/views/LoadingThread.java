package com.valtatix.tubar.views;

/**
 * Binds the enlarge screen's listeners and reads its launch data off the UI thread.
 */
class LoadingThread extends Thread {
	final EnlargeActivity activity;

	LoadingThread(final EnlargeActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		activity.bindListeners();
		activity.loadIntentData();
	}
}
