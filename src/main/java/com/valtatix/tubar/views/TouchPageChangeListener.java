/*
 * Paging logic for TouchPagerActivity. It records drag starts and shows one-time edge toasts. When
 * the placeholder page is selected, it picks the next load by mode: the next category page when
 * categoryId is set, otherwise an album page, or the album itself when albumInfo is not known yet.
 */
package com.valtatix.tubar.views;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;

class TouchPageChangeListener implements ViewPager.OnPageChangeListener {
	final TouchPagerActivity activity;

	TouchPageChangeListener(final TouchPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// The next scroll callback records where the drag began.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			this.activity.dragging = true;
		}
	}

	/**
	 * positionOffsetPixels == 0 means the page has settled.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// With a list [a,b,more], size is 2, which is the placeholder's index; a null list gives
		// 0.
		int size;
			// Index of the last page, which is the load-more placeholder when one was appended.
			size = this.activity.imageList != null ? this.activity.imageList.size() - 1 : 0;
			if (this.activity.dragging) {
				// Only the first scroll callback after a drag starts records the position, because
				// dragging is cleared right away.
				this.activity.dragStartPosition = position;
				this.activity.dragging = false;
			}
			if (size == this.activity.dragStartPosition && this.activity.currentIndex != 0 && positionOffsetPixels == 0
					&& !this.activity.loading) {
			}
			// Each edge toast shows at most once per position until onPageSelected clears the set;
			// skipped for message launches.
			if (!this.activity.toastedPositions.contains(Integer.valueOf(position))
					&& !this.activity.fromMessage) {
				// Left-edge toast: settled on the first page.
				if (position == this.activity.currentIndex && this.activity.currentIndex == 0 && positionOffsetPixels == 0) {
					// The position is recorded before the toast, so later scroll callbacks at the
					// same settled page do not repeat it.
					this.activity.toastedPositions.add(Integer.valueOf(position));
					TuBarApp.getInstance().showToast(R.string.public_toast_left);
				} else if ((size != position || this.activity.currentIndex == 0 || positionOffsetPixels != 0 || !this.activity.loading)
						&& size == position && this.activity.currentIndex != 0 && positionOffsetPixels == 0
						&& !this.activity.loading && this.activity.allLoaded) {
					// Right-edge toast: settled on the last page, not the first, with nothing
					// loading and allLoaded set.
					this.activity.toastedPositions.add(Integer.valueOf(position));
					TuBarApp.getInstance().showToast(R.string.public_toast_right);
				}
			}
	}

	@Override
	public void onPageSelected(int position) {
		// Set before the load checks, so updatePageInfo and later scroll callbacks compare against
		// the new page.
		this.activity.currentIndex = position;
		// Selecting the last page while it is the placeholder and nothing loads starts the next
		// load; an empty categoryId means album mode.
		if (!this.activity.fromMessage && position == this.activity.imageList.size() - 1
				&& !this.activity.loading
				&& this.activity.imageList.contains(this.activity.moreItem)) {
			TuBarApp.getInstance().showToast(R.string.enlarge_loading_next);
			if (TextUtils.isEmpty(this.activity.categoryId)) {
				// Without albumInfo, loadAlbumInfo fetches the album first, taking it from
				// commentInfo if needed; loadMoreAlbumImages needs albumInfo to be set.
				if (this.activity.albumInfo != null) {
					this.activity.loadMoreAlbumImages();
				} else {
					this.activity.loadAlbumInfo();
				}
			} else {
				this.activity.loadMoreCategoryImages();
			}
		}
		// Runs for every selection; clearing the set lets edge toasts show again.
		this.activity.updatePageInfo(position);
		this.activity.toastedPositions.clear();
	}
}
