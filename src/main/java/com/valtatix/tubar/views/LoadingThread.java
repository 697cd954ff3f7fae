/*
 * Each instance runs loadIntentData once on its own thread, since a Thread can only be started
 * once.
 */
package com.valtatix.tubar.views;

/**
 * Reads the enlarge screen's launch data off the UI thread; its listeners are bound before.
 */
class LoadingThread extends Thread {
	final EnlargeActivity activity;

	LoadingThread(final EnlargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadIntentData();
	}
}
