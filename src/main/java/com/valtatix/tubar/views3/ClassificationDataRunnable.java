/*
 * Applies one loaded page of ClassificationView data on the thread the task is posted to. It
 * closes the pull header first. Then it either builds a new TubaListAdapter with feed ads and
 * fills it with the page, or shows the empty container and hides the list. The fresh flag tells
 * network loads from cached ones, and the rebuild choice and the timestamping both depend on it.
 */
package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.request.AdSwitchManager;

import java.util.LinkedHashMap;

class ClassificationDataRunnable implements Runnable {

	private final boolean fresh;
	final ClassificationDataListener dataListener;
	/**
	 * Raw map passed straight to setData; it may be null or empty, which the rebuild condition
	 * checks.
	 */
	private final LinkedHashMap pageData;

	ClassificationDataRunnable(final ClassificationDataListener dataListener, final LinkedHashMap pageData,
			final boolean fresh) {
		this.dataListener = dataListener;
		this.pageData = pageData;
		this.fresh = fresh;
	}

	@Override
	public void run() {
		// The posted task can run after the fragment loses its activity; no adapter can be built
		// without one.
		if (dataListener.classificationView.getActivity() != null) {
			// Closed before the branch, so the header stops on every path, with data or without.
			dataListener.classificationView.refreshView.onHeaderRefreshComplete();
			// && binds tighter than ||: rebuild when the old adapter holds posts, the new page has
			// data, or this is the cached copy.
			if (dataListener.classificationView.adapter != null
					&& dataListener.classificationView.adapter.getPostsByItem() != null
					&& dataListener.classificationView.adapter.getPostsByItem().size() != 0
					|| pageData != null && pageData.size() != 0 || !fresh) {
				// A new adapter is built every time instead of updating the old one, so each page
				// gets the feed ads AdSwitchManager returns at that moment.
				dataListener.classificationView.adapter = new TubaListAdapter(dataListener.classificationView.getActivity(),
						dataListener.classificationView.imageCache, AdSwitchManager.getInstance().getFeedAds(
								dataListener.classificationView.getActivity()), dataListener.classificationView.refreshView);
				dataListener.classificationView.listView.setAdapter(dataListener.classificationView.adapter);
				// Example: a cached load with an empty map still rebuilds, since !fresh is true,
				// and sets the empty data.
				dataListener.classificationView.adapter.setData(pageData);
			} else {
				// Reached only by a fresh load that returned nothing over an empty list.
				dataListener.classificationView.container.setVisibility(View.VISIBLE);
				dataListener.classificationView.refreshView.setVisibility(View.GONE);
			}

			// Only fresh (network) loads update the stored and displayed last-refresh time and
			// notify the app.
			if (fresh) {
				ManagerProvider.getPrefsManager(dataListener.classificationView.getActivity().getApplicationContext())
						.setLastRefreshTime(System.currentTimeMillis());
				// The stored and shown times come from two separate clock reads, so they can
				// differ by a few milliseconds.
				dataListener.classificationView.refreshView.setLastRefreshTime(System.currentTimeMillis());
				TuBarApp.getInstance().notifyRefreshed();
			}
		}
	}
}
