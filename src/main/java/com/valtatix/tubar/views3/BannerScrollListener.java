package com.valtatix.tubar.views3;

import com.valtatix.tubar.common.ScrollCallback;

/**
 * Tracks the furthest scrolled banner position of a row and loads more posts
 * when it nears the end of the list.
 */
class BannerScrollListener implements ScrollCallback {

	/** The adapter. */
	final BannerAdapter adapter;

	/** The index. */
	private final int position;

	/**
	 * Instantiates a new banner scroll listener.
	 * 
	 * @param bannerAdapter
	 *            the banner adapter
	 * @param index
	 *            the index
	 */
	BannerScrollListener(BannerAdapter bannerAdapter, int index) {
		this.adapter = bannerAdapter;
        position = index;
	}

	/**
	 * lastItem is the stored value from earlier calls, 0 if none, read before this call saves index.
	 * Loading starts only when it is exactly second-to-last, e.g. 18 of 20 posts.
	 */
	public  void onScrolledTo(int index) {
		int lastItem = 0;
		if (adapter.scrollPositions.indexOfKey(position) >= 0) {
            lastItem = adapter.scrollPositions.get(position);
		}
		if (lastItem == adapter.items.size() - 2 && !adapter.loading) {
            adapter.loadMore();
		}
		if (index > lastItem) {
            adapter.scrollPositions.put(position, Math.max(lastItem, index));
		}
	}
}
