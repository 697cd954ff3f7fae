package com.valtatix.tubar.views;

class ShowPageTask2 implements Runnable {
	final ItemsListener owner;
	private final int errorCode;

	ShowPageTask2(final ItemsListener itemsListener, int errorCode) {
		this.owner = itemsListener;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		// Passes the loader's error code on unchanged to handleLoadError.
		this.owner.activity.handleLoadError(this.errorCode);
	}
}
