/*
 * Holds one load error code so its handling can be posted and run later on the thread of the
 * handler that runs it.
 */
package com.valtatix.tubar.views;

class PageLoadErrorRunnable implements Runnable {
	private final int code;
	final PageLoadCallback parent;

	PageLoadErrorRunnable(final PageLoadCallback parent, final int code) {
		this.parent = parent;
		this.code = code;
	}

	@Override
	public void run() {
		// Passes the loader's error code to the activity's load-result handling.
		parent.activity.handleLoadResult(code);
	}
}
