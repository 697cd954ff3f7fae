/*
 * Delayed step of ListUpdateRunnable: it refreshes the adapter, which schedules another delayed
 * notify, then passes currentIndex to notifyPositionChanged.
 */
package com.valtatix.tubar.views;

class NotifyPositionRunnable implements Runnable {
	final ListUpdateRunnable parent;

	NotifyPositionRunnable(final ListUpdateRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.activity.adapter.notifyDataSetChanged();
		parent.parent.activity
				.notifyPositionChanged(parent.parent.activity.currentIndex);
	}
}
