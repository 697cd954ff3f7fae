/*
 * Applies one page of search results to TouchPagerActivity2 on the thread that runs it. It clears
 * the loading flag, moves the placeholder behind the new items, updates lastItem and notifies the
 * adapter.
 */
package com.valtatix.tubar.views;

import com.valtatix.tubar.model.ImageItem;

import java.util.ArrayList;

class SearchItemsUpdateTask implements Runnable {
	final ItemsListener owner;
	private final ArrayList items;

	SearchItemsUpdateTask(final ItemsListener itemsListener, ArrayList list) {
		this.owner = itemsListener;
		this.items = list;
	}

	@Override
	public void run() {
		this.owner.activity.loading = false;
		// Null or empty results change nothing.
		if (this.items != null && this.items.size() > 0) {
			// Removing the placeholder first keeps exactly one of it at the end. With [a,b,more]
			// and results [c,d], the list becomes [a,b,c,d,more] and lastItem is d.
			if (this.owner.activity.imageList.contains(this.owner.activity.moreItem)) {
				this.owner.activity.imageList.remove(this.owner.activity.moreItem);
			}
			// New items go before the re-appended placeholder, so lastItem is the newest real
			// image.
			this.owner.activity.imageList.addAll(this.items);
			this.owner.activity.imageList.add(this.owner.activity.moreItem);
			this.owner.activity.lastItem = (ImageItem) this.owner.activity.imageList
					.get(this.owner.activity.imageList.size() - 2);
			this.owner.activity.adapter.notifyDataSetChanged();
		}
	}
}
