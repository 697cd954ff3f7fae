/*
 * Holds one error code from a search load so that handleLoadError can run later on the thread of
 * the handler it is posted to.
 */
package com.valtatix.tubar.views;

class SearchLoadErrorTask implements Runnable {
	final ItemsListener owner;
	private final int errorCode;

	SearchLoadErrorTask(final ItemsListener itemsListener, int errorCode) {
		this.owner = itemsListener;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		// Passes the loader's error code on unchanged to handleLoadError.
		this.owner.activity.handleLoadError(this.errorCode);
	}
}
