/*
 * Refreshes the page text of the owning adapter's activity for the current page when a handler
 * runs it.
 */
package com.valtatix.tubar.views;

class PageInfoRefreshTask implements Runnable {
	final ImagePagerAdapter owner;

	PageInfoRefreshTask(final ImagePagerAdapter imagePagerAdapter) {
		this.owner = imagePagerAdapter;
	}

	@Override
	public void run() {
		// Uses currentIndex as it stands when the task runs.
		this.owner.activity.updatePageInfo(this.owner.activity.currentIndex);
	}
}
