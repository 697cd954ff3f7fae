/*
 * Connects the pull-to-refresh footer to paging: when the PullToRefreshView asks for more,
 * ClassificationView.loadNextPage runs, and the view argument is ignored.
 */
package com.valtatix.tubar.views3;

import com.valtatix.tubar.common.LoadMoreListener;
import com.valtatix.tubar.common.PullToRefreshView;

class ClassificationLoadMoreListener implements LoadMoreListener {

	final ClassificationView classificationView;

	ClassificationLoadMoreListener(ClassificationView classificationView) {
		this.classificationView = classificationView;
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		classificationView.loadNextPage();
	}
}
