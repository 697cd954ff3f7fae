/*
 * Runnable that carries a load error code and the page listener it came from, so the error is
 * handled on that listener's activity wherever and whenever this is run.
 */
package com.valtatix.tubar.views;

class LoadErrorTask implements Runnable {
	final PageItemsListener owner;
	private final int errorCode;

	LoadErrorTask(final PageItemsListener pageItemsListener, int errorCode) {
		this.owner = pageItemsListener;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		// Passes the loader's error code on unchanged to handleLoadError.
		this.owner.activity.handleLoadError(this.errorCode);
	}
}
