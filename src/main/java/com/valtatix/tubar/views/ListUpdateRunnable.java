/*
 * Applies a list load result on the handler. It clears loadingMore and swaps the loading layout
 * for the pager. For a fresh, non-empty list it appends the entries while keeping the placeholder
 * emptyItem as the last entry.
 */
package com.valtatix.tubar.views;

import android.view.View;

import java.util.ArrayList;

/**
 * Applies a loaded list on the handler. Only a non-empty list with fresh set changes the items.
 */
class ListUpdateRunnable implements Runnable {
	private final ArrayList list;
	private final boolean fresh;
	final ListLoadCallback parent;

	ListUpdateRunnable(final ListLoadCallback parent, final ArrayList list,
			final boolean fresh) {
		this.parent = parent;
		this.list = list;
		this.fresh = fresh;
	}

	@Override
	public void run() {
		parent.activity.loadingMore = false;
		if (list != null && list.size() > 0 && parent.activity.items != null) {
			parent.activity.adapter.notifyDataSetChanged();
		}

		parent.activity.topLayout.setVisibility(View.GONE);
		parent.activity.viewPager.setVisibility(View.VISIBLE);

		if (list != null && list.size() > 0 && parent.activity.items != null
				&& fresh) {
			// Example: [a, b, E] plus [c, d, e] gives [a, b, c, d, e, E]; since the list has more
			// than 2 entries, currentItem becomes e, the last entry before E.
			if (parent.activity.items.contains(parent.activity.emptyItem)) {
				parent.activity.items.remove(parent.activity.emptyItem);
			}
			parent.activity.items.addAll(list);
			if (!parent.activity.items.contains(parent.activity.emptyItem)) {
				parent.activity.items.add(parent.activity.emptyItem);
			}
			if (list.size() > 2) {
				parent.activity.currentItem = parent.activity.items
						.get(parent.activity.items.size() - 2);
			}

			parent.activity.viewPager.setVisibility(View.VISIBLE);
			parent.activity.topLayout.setVisibility(View.GONE);
			// 300 ms later, NotifyPositionRunnable refreshes the adapter again and calls
			// notifyPositionChanged with currentIndex.
			if (parent.activity.currentIndex != -1) {
				parent.activity.handler.postDelayed(new NotifyPositionRunnable(
						this), 300);
			}

			parent.activity.adapter.notifyDataSetChanged();
		}
	}
}
