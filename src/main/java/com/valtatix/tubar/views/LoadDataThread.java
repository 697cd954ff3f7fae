/*
 * Separate thread that runs the activity's initViews, initListeners and initData in that order.
 */
package com.valtatix.tubar.views;

class LoadDataThread extends Thread {
	final TouchPagerActivity activity;

	LoadDataThread(final TouchPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.initViews();
		this.activity.initListeners();
		this.activity.initData();
	}
}
