/*
 * Runs after a load error and switches to the error container only when nothing is displayed,
 * meaning the adapter is missing, empty or has no posts map. If items are already shown, the list
 * stays visible and the error is ignored.
 */
package com.valtatix.tubar.views3;

import android.view.View;

class EmptyStateRunnable implements Runnable {

	final ClassificationDataListener dataListener;

	EmptyStateRunnable(final ClassificationDataListener dataListener) {
		this.dataListener = dataListener;
	}

	@Override
	public void run() {
		if (dataListener.classificationView.adapter == null
				|| dataListener.classificationView.adapter.getPostsByItem() == null
				|| dataListener.classificationView.adapter.getPostsByItem().size() == 0) {
			dataListener.classificationView.refreshView.onHeaderRefreshComplete();
			dataListener.classificationView.container.setVisibility(View.VISIBLE);
			dataListener.classificationView.refreshView.setVisibility(View.GONE);
		}
	}
}
