/*
 * Connects the pull-to-refresh header to a reload: pulling down calls
 * ClassificationView.loadFirstPage, the same call the retry button makes after an error.
 */
package com.valtatix.tubar.views3;

import com.valtatix.tubar.common.OnHeaderRefreshListener;
import com.valtatix.tubar.common.PullToRefreshView;

class ClassificationRefreshListener implements OnHeaderRefreshListener {

	final ClassificationView classificationView;

	ClassificationRefreshListener(ClassificationView classificationView) {
		this.classificationView = classificationView;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		classificationView.loadFirstPage();
	}
}
