package com.valtatix.tubar.views3;

import android.widget.AbsListView;

import com.valtatix.tubar.manager.cache.ImageLoader;

/**
 * Re-enables ad impressions on scroll and pauses image loading while the list
 * flings.
 */
class ClassificationScrollListener implements AbsListView.OnScrollListener {

	/** The classification view. */
	final ClassificationView classificationView;

	/**
	 * Instantiates a new classification scroll listener.
	 * 
	 * @param classificationview
	 *            the classificationview
	 */
	ClassificationScrollListener(ClassificationView classificationview) {
		classificationView = classificationview;
	}

	@Override
	public void onScroll(AbsListView absListView, int i, int j, int k) {
		// Any scroll event turns ad impression logging back on after setData or appendItems turned
		// it off.
		if (classificationView.adapter != null){
			classificationView.adapter.setAdEnabled(true);
		}
			
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {

		// Loading is paused only during a fling. Idle and touch scrolling both resume it.
		if (i == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			if (classificationView.adapter != null) {
				ImageLoader loader = classificationView.adapter.getImageLoader();
				if (loader != null) {
					loader.setPaused(true);
				}
			}
		} else if (classificationView.adapter != null) {
			ImageLoader loader = classificationView.adapter.getImageLoader();
			if (loader != null) {
				loader.setPaused(false);
			}
		}

	}
}
