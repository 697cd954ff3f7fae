/*
 * Runs on the UI thread after initData and builds the pager from the image list that TuBarApp
 * holds. It appends the placeholder, sets lastItem, creates and attaches the adapter, and jumps to
 * the start page.
 */
package com.valtatix.tubar.views;

import android.view.View;

import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.model.ImageItem;

import java.util.ArrayList;

class SearchLoadIntentTask implements Runnable {
	final TouchPagerActivity2 activity;

	SearchLoadIntentTask(final TouchPagerActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.viewPager.setVisibility(View.VISIBLE);
		// Uses fromMessage and currentIndex as already set on the activity.
		this.activity.imageList = ((TuBarApp) this.activity.getApplication()).getImageList();
		if (this.activity.imageList == null) {
			// An empty list still gets an adapter. With no images the placeholder is not added, so
			// no page can trigger a further load.
			this.activity.imageList = new ArrayList();
		}
		if (!this.activity.fromMessage && this.activity.imageList.size() > 0) {
			this.activity.imageList.add(this.activity.moreItem);
			// Second-to-last entry: 9 images plus placeholder give size 10 and index 8.
			this.activity.lastItem = (ImageItem) this.activity.imageList.get(this.activity.imageList.size() - 2);
		}
		this.activity.adapter = new SearchImagePagerAdapter(this.activity, this.activity.getSupportFragmentManager());
		this.activity.viewPager.setAdapter(this.activity.adapter);
		// -1 is the INDEX_TAG default in initData and means no start page was passed; the pager
		// then stays at page 0.
		if (this.activity.currentIndex != -1) {
			this.activity.viewPager.setCurrentItem(this.activity.currentIndex);
			// Page info is refreshed 300 ms after moving to the start page.
			this.activity.handler.postDelayed(new SearchScrollToIndexTask(this), 300);
		}
	}
}
