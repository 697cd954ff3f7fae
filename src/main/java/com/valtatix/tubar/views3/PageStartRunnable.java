/*
 * Posted on a paging error; it ends the footer refresh with false and leaves the adapter's items
 * as they are.
 */
package com.valtatix.tubar.views3;

class PageStartRunnable implements Runnable {

	final ClassificationPageListener pageListener;

	PageStartRunnable(final ClassificationPageListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	public void run() {
		pageListener.classificationView.refreshView.onFooterRefreshComplete(false);
	}
}
