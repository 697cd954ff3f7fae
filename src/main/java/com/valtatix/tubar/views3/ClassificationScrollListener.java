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
	 * @param classificationView
	 *            the classification view
	 */
	ClassificationScrollListener(ClassificationView classificationView) {
		this.classificationView = classificationView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Any scroll event turns ad impression logging back on after setData or appendItems turned
		// it off.
		if (classificationView.adapter != null){
			classificationView.adapter.setAdEnabled(true);
		}
			
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Loading is paused only during a fling. Idle and touch scrolling both resume it.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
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
