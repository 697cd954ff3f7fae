/*
 * Applies a page delivered to PageItemsListener on the UI thread. It replaces the items that
 * listener delivered last time with the new ones, keeps the moreItem placeholder last, and points
 * lastItem at the last real image. If the pager was still hidden, it shows the pager and schedules
 * a ScrollRestoreTask for currentIndex.
 */
package com.valtatix.tubar.views;

import android.view.View;

import com.valtatix.tubar.model.ImageItem;

import java.util.ArrayList;

class ItemsUpdateTask implements Runnable {
	final PageItemsListener owner;
	private final ArrayList items;

	ItemsUpdateTask(final PageItemsListener pageItemsListener, ArrayList list) {
		this.owner = pageItemsListener;
		this.items = list;
	}

	@Override
	public void run() {
		// Cleared even for null or empty results, which otherwise leave the list unchanged.
		this.owner.activity.loading = false;
		if (this.items != null && this.items.size() > 0 && this.owner.activity.imageList != null) {
			if (this.owner.activity.imageList.contains(this.owner.activity.moreItem)) {
				this.owner.activity.imageList.remove(this.owner.activity.moreItem);
			}
			
			// drop the items delivered by the previous callback before adding the new ones
			if(owner.loadedItems!=null){
				// loadedItems belongs to one PageItemsListener. AlbumLoadTask creates a new
				// listener for each request, so only repeat callbacks to the same listener replace
				// earlier results.
				owner.activity.imageList.removeAll(owner.loadedItems);
			}
			owner.loadedItems = this.items;
			
			this.owner.activity.imageList.addAll(this.items);
			// The placeholder was taken off above, so this puts it back at the end.
			this.owner.activity.imageList.add(this.owner.activity.moreItem);
			// This is the entry just before the placeholder, e.g. three items plus moreItem give
			// size 4 and index 2.
			this.owner.activity.lastItem = (ImageItem) this.owner.activity.imageList.get(this.owner.activity.imageList.size() - 2);
			// The pager is GONE when LoadIntentTask started with an empty list, so the scroll
			// restore is scheduled only on that first fill.
			if (this.owner.activity.viewPager.getVisibility() == View.GONE) {
				this.owner.activity.viewPager.setVisibility(View.VISIBLE);
				if (this.owner.activity.currentIndex != -1) {
					this.owner.activity.handler.postDelayed(new ScrollRestoreTask(this), 300);
				}
			}
			this.owner.activity.adapter.notifyDataSetChanged();
		}
	}
}
