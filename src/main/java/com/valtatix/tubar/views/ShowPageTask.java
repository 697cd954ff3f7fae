package com.valtatix.tubar.views;

class ShowPageTask implements Runnable {
	final PageItemsListener owner;
	private final int errorCode;

	ShowPageTask(final PageItemsListener pageItemsListener, int errorCode) {
		this.owner = pageItemsListener;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		// Passes the loader's error code on unchanged to handleLoadError.
		this.owner.activity.handleLoadError(this.errorCode);
	}
}
