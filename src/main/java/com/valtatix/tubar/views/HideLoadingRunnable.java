/*
 * Runs on the handler after a failed list load: it hides the loading layout, shows the pager and
 * passes 0 to handleLoadResult.
 */
package com.valtatix.tubar.views;

import android.view.View;

class HideLoadingRunnable implements Runnable {
	final ListLoadCallback parent;

	HideLoadingRunnable(final ListLoadCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.topLayout.setVisibility(View.GONE);
		parent.activity.viewPager.setVisibility(View.VISIBLE);
		parent.activity.handleLoadResult(0);
	}
}
