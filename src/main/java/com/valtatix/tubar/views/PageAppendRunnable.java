/*
 * Applies a loaded page on the UI thread. It clears loadingMore and, for a fresh, non-empty list,
 * removes the placeholder emptyItem, appends the page and refreshes the adapter.
 */
package com.valtatix.tubar.views;

import android.view.View;

import java.util.ArrayList;

/**
 * Appends a loaded page. Only a non-empty list with fresh set is applied.
 */
class PageAppendRunnable implements Runnable {
	private final ArrayList list;
	private final boolean fresh;
	final PageLoadCallback parent;

	PageAppendRunnable(final PageLoadCallback parent, final ArrayList list, final boolean fresh) {
		this.parent = parent;
		this.list = list;
		this.fresh = fresh;
	}

	@Override
	public void run() {
		parent.activity.loadingMore = false;
		if (list != null && list.size() > 0 && parent.activity.items != null
				&& fresh) {
			if (parent.activity.items.contains(parent.activity.emptyItem)) {
				parent.activity.items.remove(parent.activity.emptyItem);
			}
			parent.activity.items.addAll(list);
			// Unlike ListUpdateRunnable, this step does not add the placeholder back. Example: [a,
			// b, E] plus [c, d, e] gives [a, b, c, d, e], and currentItem becomes d.
			if (list.size() > 2) {
				parent.activity.currentItem = parent.activity.items.get(parent.activity.items.size() - 2);
			}

			// The pager is switched in, with a delayed position notify, only while it is still
			// hidden behind the loading layout.
			if (parent.activity.viewPager.getVisibility() == View.GONE) {
				parent.activity.viewPager.setVisibility(View.VISIBLE);
				parent.activity.topLayout.setVisibility(View.GONE);
				if (parent.activity.currentIndex != -1) {
					parent.activity.handler.postDelayed(new PageAppendNotifyRunnable(this), 300);
				}
			}

			parent.activity.adapter.notifyDataSetChanged();
		}
	}
}
