/*
 * Delayed step of PageAppendRunnable: it refreshes the adapter, which schedules another delayed
 * notify, then passes currentIndex to notifyPositionChanged.
 */
package com.valtatix.tubar.views;

class PageAppendNotifyRunnable implements Runnable {
	final PageAppendRunnable parent;

	PageAppendNotifyRunnable(final PageAppendRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.activity.adapter.notifyDataSetChanged();
		parent.parent.activity
				.notifyPositionChanged(parent.parent.activity.currentIndex);
	}
}
