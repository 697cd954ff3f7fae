/*
 * Posted 300 ms after each adapter data change, so the page text is redrawn once the pager has
 * rebuilt its pages.
 */
package com.valtatix.tubar.views;

class SearchPageInfoRefreshTask implements Runnable {
	final SearchImagePagerAdapter owner;

	SearchPageInfoRefreshTask(final SearchImagePagerAdapter imagePagerAdapter) {
		this.owner = imagePagerAdapter;
	}

	@Override
	public void run() {
		// Uses currentIndex as it stands when the task runs.
		this.owner.activity.updatePageInfo(this.owner.activity.currentIndex);
	}
}
