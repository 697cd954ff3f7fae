/*
 * Sets up the enlarge screen for a single fetched picture. It sets the launch flags, takes the
 * album from the picture and reads currentIndex from the intent. It then replaces items with a
 * one-entry list and shows that list through a new adapter in place of the loading layout.
 */
package com.valtatix.tubar.views;

import android.content.Intent;
import android.view.View;

import com.valtatix.tubar.model.ImageItem;

import java.util.ArrayList;

class ItemFetchRunnable implements Runnable {
	private final Intent intent;
	private final ImageItem picture;
	final ItemFetchCallback parent;

	ItemFetchRunnable(final ItemFetchCallback parent, final ImageItem picture, final Intent intent) {
		this.parent = parent;
		this.picture = picture;
		this.intent = intent;
	}

	@Override
	public void run() {
		// With fromMessage true, PageChangeListener skips its edge toasts; with launchedFromMain
		// true, BackClickListener starts MainActivity when the app reports none.
		parent.parent.activity.fromMessage = true;
		parent.parent.activity.launchedFromMain = true;
		parent.parent.activity.album = picture.album;
		parent.parent.activity.currentIndex = intent.getIntExtra(
				"INDEX_TAG", 0);
		parent.parent.activity.items = new ArrayList<ImageItem>();
		parent.parent.activity.items.add(picture);

		parent.parent.activity.adapter = new EnlargePagerAdapter(parent.parent.activity,
				parent.parent.activity.getSupportFragmentManager());
		parent.parent.activity.viewPager.setAdapter(parent.parent.activity.adapter);
		parent.parent.activity.adapter.notifyDataSetChanged();
		parent.parent.activity.topLayout.setVisibility(View.GONE);
		parent.parent.activity.viewPager.setVisibility(View.VISIBLE);
	}
}
