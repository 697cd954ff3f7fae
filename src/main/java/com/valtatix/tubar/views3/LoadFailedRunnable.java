/*
 * After a failed guide data load, shows the guide retry dialog unless the activity is finishing.
 */
package com.valtatix.tubar.views3;

class LoadFailedRunnable implements Runnable {
	final DataLoadListener listener;

	LoadFailedRunnable(DataLoadListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (!listener.activity.isFinishing()) {
			listener.activity.guideRetryDialog.show();
		}
	}
}
