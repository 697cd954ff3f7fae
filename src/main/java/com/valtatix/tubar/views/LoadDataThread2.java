package com.valtatix.tubar.views;

class LoadDataThread2 extends Thread {
	final TouchPagerActivity2 activity;

	LoadDataThread2(final TouchPagerActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs the three init steps on this new thread, always in this order.
		this.activity.initViews();
		this.activity.initListeners();
		this.activity.initData();
	}
}
