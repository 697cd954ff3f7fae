/*
 * Tracks paging in TouchPagerActivity2. It records where a drag starts, shows a one-time toast
 * when the user settles on the first or last page, and fetches the next search page when the
 * placeholder page is selected. dragging, dragStartPosition, toastedPositions, loading and
 * currentIndex live on the activity and are shared with its load and page text code.
 */
package com.valtatix.tubar.views;

import android.support.v4.view.ViewPager;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;

class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
	final TouchPagerActivity2 activity;

	SearchPageChangeListener(final TouchPagerActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// The next scroll callback records the drag start page.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			this.activity.dragging = true;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Message launches get no edge toasts.
		if (!this.activity.fromMessage) {
			// Last page index; positionOffsetPixels == 0 below means the page has settled.
			int size = this.activity.imageList != null ? this.activity.imageList.size() - 1 : 0;
			if (this.activity.dragging) {
				// onPageScrolled fires many times during one drag. Clearing dragging after the
				// first call keeps the position where the drag began.
				this.activity.dragStartPosition = position;
				this.activity.dragging = false;
			}
			if (size == this.activity.dragStartPosition && this.activity.currentIndex != 0
					&& positionOffsetPixels == 0 && !this.activity.loading) {
			}
			// Each edge toast shows at most once per position until onPageSelected clears the set.
			if (!this.activity.toastedPositions.contains(Integer.valueOf(position))) {
				// Left-edge toast: settled at offset 0 on page 0 while page 0 is the current page.
				if (position == this.activity.currentIndex && this.activity.currentIndex == 0
						&& positionOffsetPixels == 0) {
					this.activity.toastedPositions.add(Integer.valueOf(position));
					TuBarApp.getInstance().showToast(R.string.public_toast_left);
				} else if ((size != position
						|| this.activity.currentIndex == 0 || positionOffsetPixels != 0 || !this.activity.loading)
						&& size == position && this.activity.currentIndex != 0
						&& positionOffsetPixels == 0 && !this.activity.loading && this.activity.allLoaded) {
					// Right-edge toast: settled on the last page, not the first, nothing loading,
					// allLoaded set.
					this.activity.toastedPositions.add(Integer.valueOf(position));
					TuBarApp.getInstance().showToast(R.string.public_toast_right);
				}
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Set first, so updatePageInfo and later scroll callbacks compare against the new page.
		this.activity.currentIndex = position;
		// Only the placeholder on the last page triggers loadMore, and not while a load runs.
		if (position == this.activity.imageList.size() - 1
				&& !this.activity.loading
				&& this.activity.imageList.contains(this.activity.moreItem)) {
			// loadMore sets loading before it fetches, unless the keyword is empty, so selecting
			// the page again before results arrive starts no second fetch.
			this.activity.loadMore();
			TuBarApp.getInstance().showToast(R.string.enlarge_loading_next);
		}
		// Runs for every selection; clearing lets edge toasts show again.
		this.activity.updatePageInfo(position);
		this.activity.toastedPositions.clear();
	}
}
