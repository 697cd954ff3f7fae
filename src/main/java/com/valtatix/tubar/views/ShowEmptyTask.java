/*
 * Handles a ListCallback error: it makes the pager visible and passes code 0 to the activity's
 * handleLoadError.
 */
package com.valtatix.tubar.views;

import android.view.View;

class ShowEmptyTask implements Runnable {
	final ListCallback owner;

	ShowEmptyTask(final ListCallback listCallback) {
		this.owner = listCallback;
	}

	@Override
	public void run() {
		this.owner.activity.viewPager.setVisibility(View.VISIBLE);
		this.owner.activity.handleLoadError(0);
	}
}
