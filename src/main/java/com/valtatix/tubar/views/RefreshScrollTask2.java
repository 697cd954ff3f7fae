package com.valtatix.tubar.views;

class RefreshScrollTask2 implements Runnable {
	final ImagePagerAdapter2 owner;

	RefreshScrollTask2(final ImagePagerAdapter2 imagePagerAdapter2) {
		this.owner = imagePagerAdapter2;
	}

	@Override
	public void run() {
		// Uses currentIndex as it stands when the task runs.
		this.owner.activity.updatePageInfo(this.owner.activity.currentIndex);
	}
}
