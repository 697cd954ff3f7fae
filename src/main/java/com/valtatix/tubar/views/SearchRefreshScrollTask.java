package com.valtatix.tubar.views;

class SearchRefreshScrollTask implements Runnable {
	final SearchImagePagerAdapter owner;

	SearchRefreshScrollTask(final SearchImagePagerAdapter imagePagerAdapter) {
		this.owner = imagePagerAdapter;
	}

	@Override
	public void run() {
		// Uses currentIndex as it stands when the task runs.
		this.owner.activity.updatePageInfo(this.owner.activity.currentIndex);
	}
}
