/*
 * Posted by IntentInitRunnable 300 ms after it selects the start page; calls notifyPositionChanged
 * with currentIndex.
 */
package com.valtatix.tubar.views;

class ScrollToIndexRunnable implements Runnable {
	final IntentInitRunnable parent;

	ScrollToIndexRunnable(final IntentInitRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.notifyPositionChanged(parent.activity.currentIndex);
	}
}
