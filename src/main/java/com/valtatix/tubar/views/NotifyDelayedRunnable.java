/*
 * Posted 300 ms after an adapter refresh; passes currentIndex, as read at run time, to
 * notifyPositionChanged.
 */
package com.valtatix.tubar.views;

class NotifyDelayedRunnable implements Runnable {
	final EnlargePagerAdapter parent;
	NotifyDelayedRunnable(final EnlargePagerAdapter parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.notifyPositionChanged(parent.activity.currentIndex);
	}
}
