package com.valtatix.tubar.views;

class PageIndexRunnable implements Runnable {
	private final int index;
	final PageLoadCallback parent;

	PageIndexRunnable(final PageLoadCallback a, final int i) {
		parent = a;
		index = i;
	}

	@Override
	public void run() {
		// Passes the loader's error code to the activity's load-result handling.
		parent.activity.handleLoadResult(index);
	}
}
