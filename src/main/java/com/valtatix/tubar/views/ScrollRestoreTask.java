/*
 * Delayed step of ItemsUpdateTask that updates the activity's page info for currentIndex after the
 * pager has been shown.
 */
package com.valtatix.tubar.views;

class ScrollRestoreTask implements Runnable {
	final ItemsUpdateTask owner;

	ScrollRestoreTask(final ItemsUpdateTask itemsUpdateTask) {
		this.owner = itemsUpdateTask;
	}

	@Override
	public void run() {
		this.owner.owner.activity.updatePageInfo(this.owner.owner.activity.currentIndex);
	}
}
