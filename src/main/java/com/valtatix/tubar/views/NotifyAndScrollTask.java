/*
 * Delayed step of ItemsLoadTask that notifies the adapter again and updates the activity's page
 * info for currentIndex.
 */
package com.valtatix.tubar.views;

class NotifyAndScrollTask implements Runnable {
	final ItemsLoadTask owner;

	NotifyAndScrollTask(final ItemsLoadTask itemsLoadTask) {
		this.owner = itemsLoadTask;
	}

	@Override
	public void run() {
		this.owner.owner.activity.adapter.notifyDataSetChanged();
		this.owner.owner.activity.updatePageInfo(this.owner.owner.activity.currentIndex);
	}
}
