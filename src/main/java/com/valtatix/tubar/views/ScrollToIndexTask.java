/*
 * Delayed step of LoadIntentTask that updates page info for the index passed in the intent.
 */
package com.valtatix.tubar.views;

class ScrollToIndexTask implements Runnable {
	final LoadIntentTask owner;

	ScrollToIndexTask(final LoadIntentTask loadIntentTask) {
		this.owner = loadIntentTask;
	}

	@Override
	public void run() {
		this.owner.activity.updatePageInfo(this.owner.activity.currentIndex);
	}
}
