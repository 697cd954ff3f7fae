/*
 * Appends a freshly loaded page to the classification adapter, then ends the footer refresh with
 * true, the success counterpart of PageStartRunnable's false.
 */
package com.valtatix.tubar.views3;

import java.util.LinkedHashMap;

class PageLoadedRunnable implements Runnable {

	final ClassificationPageListener pageListener;
	private final LinkedHashMap pageData;

	PageLoadedRunnable(final ClassificationPageListener pageListener, final LinkedHashMap pageData) {
		this.pageListener = pageListener;
		this.pageData = pageData;
	}

	@Override
	public void run() {
		pageListener.classificationView.adapter.appendItems(pageData);
		pageListener.classificationView.refreshView.onFooterRefreshComplete(true);
	}
}
