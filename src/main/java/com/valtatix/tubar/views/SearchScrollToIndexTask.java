/*
 * Posted 300 ms after SearchLoadIntentTask moves the pager to the start page, so the page text
 * shows that page's number.
 */
package com.valtatix.tubar.views;

class SearchScrollToIndexTask implements Runnable {
	final SearchLoadIntentTask owner;

	SearchScrollToIndexTask(final SearchLoadIntentTask loadIntentTask) {
		this.owner = loadIntentTask;
	}

	@Override
	public void run() {
		// Uses currentIndex as it stands when the task runs.
		this.owner.activity.updatePageInfo(this.owner.activity.currentIndex);
	}
}
