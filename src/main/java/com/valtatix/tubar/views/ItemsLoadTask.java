/*
 * Applies a list delivered to ListCallback on the activity's handler. It clears the loading flag
 * and shows the pager, and for a fresh non-empty result it appends the items in front of the
 * trailing moreItem placeholder. It then moves lastItem, which AlbumLoadTask passes to loadPage,
 * and notifies the adapter.
 */
package com.valtatix.tubar.views;

import android.view.View;

import com.valtatix.tubar.model.ImageItem;

import java.util.ArrayList;

/**
 * Applies a loaded list; imageList changes only when the result is non-empty and fresh is true.
 */
class ItemsLoadTask implements Runnable {
	final ListCallback owner;
	private final ArrayList items;
	private final boolean fresh;

	ItemsLoadTask(final ListCallback listCallback, ArrayList list, boolean fresh) {
		this.owner = listCallback;
		this.items = list;
		this.fresh = fresh;
	}

	@Override
	public void run() {
		// Cleared for every result, including null, empty and non-fresh ones.
		this.owner.activity.loading = false;
		if (this.items != null && this.items.size() > 0 && this.owner.activity.imageList != null) {
			// Any non-empty result refreshes the pages even when fresh is false, although the list
			// itself is left as it is.
			this.owner.activity.adapter.notifyDataSetChanged();
		}
		this.owner.activity.viewPager.setVisibility(View.VISIBLE);
		if (this.items != null && this.items.size() > 0 && this.owner.activity.imageList != null && this.fresh) {
			// The placeholder comes off so new items go before it and is re-added below, e.g. [a,
			// b, more] plus [c, d] gives [a, b, c, d, more].
			if (this.owner.activity.imageList.contains(this.owner.activity.moreItem)) {
				this.owner.activity.imageList.remove(this.owner.activity.moreItem);
			}
			this.owner.activity.imageList.addAll(this.items);
			if (!this.owner.activity.imageList.contains(this.owner.activity.moreItem)) {
				this.owner.activity.imageList.add(this.owner.activity.moreItem);
			}
			// lastItem moves only when more than two items arrived, and it becomes the entry just
			// before the placeholder, e.g. a size of 7 gives index 5.
			if (this.items.size() > 2) {
				this.owner.activity.lastItem = (ImageItem) this.owner.activity.imageList.get(this.owner.activity.imageList.size() - 2);
			}
			this.owner.activity.viewPager.setVisibility(View.VISIBLE);
			if (this.owner.activity.currentIndex != -1) {
				// Posted 300 ms later, after the notify below, to notify again and update page
				// info for currentIndex.
				this.owner.activity.handler.postDelayed(new NotifyAndScrollTask(this), 300);
			}
			this.owner.activity.adapter.notifyDataSetChanged();
		}
	}
}
