package com.valtatix.tubar.views3;

import com.valtatix.tubar.manager.callback.WallLoadListener;

import java.util.LinkedHashMap;

/**
 * Next-page callback: an empty page only stops the footer spinner, a full one is appended. Both
 * hop to the handler.
 */
class ClassificationPageListener implements WallLoadListener {

	final ClassificationView classificationView;

	ClassificationPageListener(ClassificationView classificationView) {
		this.classificationView = classificationView;
	}

	@Override
	public void onError() {
		classificationView.handler.post(new PageStartRunnable(this));
	}

	@Override
	public void onDataLoaded(LinkedHashMap data, boolean hasMore, int remain, boolean fresh) {
		// The page's cached copy comes before the fresh one; only the fresh one is appended.
		if (fresh) {
			classificationView.handler.post(new PageLoadedRunnable(this, data));
		}
	}
}
