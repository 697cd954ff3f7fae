/*
 * Started from onCreate of TouchPagerActivity2. Its last step, initData, hands the pager setup to
 * SearchLoadIntentTask through runOnUiThread.
 */
package com.valtatix.tubar.views;

class SearchLoadDataThread extends Thread {
	final TouchPagerActivity2 activity;

	SearchLoadDataThread(final TouchPagerActivity2 activity) {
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
