package com.valtatix.tubar.views;

class PageIndexRunnable implements Runnable {
	private final int index;
	final PageLoadCallback parent;

	PageIndexRunnable(final PageLoadCallback parent, final int index) {
		this.parent = parent;
		this.index = index;
	}

	@Override
	public void run() {
		// Passes the loader's error code to the activity's load-result handling.
		parent.activity.handleLoadResult(index);
	}
}
