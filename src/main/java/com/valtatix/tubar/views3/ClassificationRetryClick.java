/*
 * Retry button for the error state: it hides the error container, shows the pull-to-refresh list
 * again, then reloads the first page, undoing what EmptyStateRunnable switched.
 */
package com.valtatix.tubar.views3;

import android.view.View;

class ClassificationRetryClick implements View.OnClickListener {

	final ClassificationView classificationView;

	ClassificationRetryClick(ClassificationView classificationView) {
		this.classificationView = classificationView;
	}

	@Override
	public void onClick(View v) {
		classificationView.container.setVisibility(View.GONE);
		classificationView.refreshView.setVisibility(View.VISIBLE);
		classificationView.loadFirstPage();
	}
}
