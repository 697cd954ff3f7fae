/*
 * Tracks pager swipes on the enlarge screen. The dragging flag set on a drag start becomes
 * dragStartPosition on the next scroll callback. A settled scroll at the first page, or at the
 * last page while more is loading, may show a toast once. Each page selection records usage,
 * increments PrefsManager.adCount and calls onPageChanged.
 */
package com.valtatix.tubar.views;

import android.support.v4.view.ViewPager;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.request.PrefsManager;
import com.valtatix.tubar.manager.request.UsageTracker;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final EnlargeActivity activity;

	PageChangeListener(final EnlargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			activity.dragging = true;
		}
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset,
			final int positionOffsetPixels) {
		// lastPosition is the last index of items: 0 when items is null, and -1 when it is empty.
		int lastPosition = 0;
		if (activity.items != null) {
			lastPosition = activity.items.size() - 1;
		}
		// remember the position where dragging started
		if (activity.dragging) {
			activity.dragStartPosition = position;
			activity.dragging = false;
		}

		if (lastPosition == activity.dragStartPosition
				&& activity.currentIndex != 0 && positionOffsetPixels == 0
				&& !activity.listEnded) {
		}
		// toastedPositions stops a position's toast from repeating. Screens opened from a message show
		// no edge toasts.
		if (activity.toastedPositions.contains(position) || activity.fromMessage) {
			return;
		}

		// Example: resting at page 0 with currentIndex 0 and no offset shows the pull-down toast
		// once and adds 0 to toastedPositions.
		if (position == activity.currentIndex && activity.currentIndex == 0
				&& positionOffsetPixels == 0) {
			activity.toastedPositions.add(position);
			TuBarApp.getInstance().showToast(R.string.pull_down);
		} else if (lastPosition == position && activity.currentIndex != 0
				&& positionOffsetPixels == 0 && activity.listEnded) {
			// the list has ended, nothing more to show
		} else if (lastPosition == position && activity.currentIndex != 0
				&& positionOffsetPixels == 0 && !activity.listEnded
				&& activity.loadingMore) {
			// reached the end of the loaded list
			activity.toastedPositions.add(position);
			// Example: with 10 items, settling on page 9 while loadingMore is set and listEnded is
			// not shows this toast once.
			TuBarApp.getInstance().showToast(R.string.loading_more_items);
		}
	}

	@Override
	public void onPageSelected(final int newIndex) {
		UsageTracker.getInstance().record();

		// adCount is a static field, so the count is held by the class rather than by this screen.
		PrefsManager.adCount++;

		activity.onPageChanged(newIndex);
	}
}
