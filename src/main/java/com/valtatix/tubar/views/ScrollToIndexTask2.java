package com.valtatix.tubar.views;

class ScrollToIndexTask2 implements Runnable {
	final LoadIntentTask2 owner;

	ScrollToIndexTask2(final LoadIntentTask2 loadIntentTask2) {
		this.owner = loadIntentTask2;
	}

	@Override
	public void run() {
		// Uses currentIndex as it stands when the task runs.
		this.owner.activity.updatePageInfo(this.owner.activity.currentIndex);
	}
}
