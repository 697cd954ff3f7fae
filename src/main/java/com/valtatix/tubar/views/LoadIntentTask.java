/*
 * Reads the starting intent's extras into the activity and seeds imageList from the application's
 * list. If that list has images, the pager is shown at once with a new adapter and, when an index
 * was passed, moved there, with page info updated 300 ms later. Otherwise the pager gets an empty
 * adapter and is hidden, and either loadAlbumImages or loadAlbumInfo is called depending on
 * whether an album was passed.
 */
package com.valtatix.tubar.views;

import android.content.Intent;
import android.view.View;

import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.Comment;
import com.valtatix.tubar.model.ImageItem;

import java.util.ArrayList;

class LoadIntentTask implements Runnable {
	final TouchPagerActivity activity;
	private final Intent intent;

	LoadIntentTask(final TouchPagerActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		this.activity.fromMessage = this.intent.getBooleanExtra("ISFROMMESSAGE_TAG", false);
		this.activity.categoryId = this.intent.getStringExtra("CATEGORYID_TAG");
		this.activity.commentInfo = (Comment) this.intent.getSerializableExtra("COMMENTINFO_TAG");
		this.activity.albumInfo = (Album) this.intent.getSerializableExtra("ALBUMINFO_TAG");
		// -1 means no position was requested; this task and the load tasks check for it before
		// updating page info.
		this.activity.currentIndex = this.intent.getIntExtra("INDEX_TAG", -1);
		this.activity.imageList = ((TuBarApp) this.activity.getApplication()).getImageList();
		if (this.activity.imageList == null) {
			this.activity.imageList = new ArrayList();
		}
		if (this.activity.imageList != null && this.activity.imageList.size() != 0) {
			this.activity.viewPager.setVisibility(View.VISIBLE);
			if (!this.activity.fromMessage) {
				// placeholder page at the end that triggers loading more
				this.activity.imageList.add(this.activity.moreItem);
			}
			// lastItem is the last real image, e.g. 5 images plus placeholder give size 6 and index 4;
			// from a message there is no placeholder, so it is the last entry.
			if (this.activity.imageList != null && this.activity.imageList.size() >= 2) {
				this.activity.lastItem = (ImageItem) this.activity.imageList.get(this.activity.imageList.size() - (this.activity.fromMessage ? 1 : 2));
			}
			// The adapter has to be attached before setCurrentItem, because the pager can only
			// move to a position within the adapter's count.
			this.activity.adapter = new ImagePagerAdapter(this.activity, this.activity.getSupportFragmentManager());
			this.activity.viewPager.setAdapter(this.activity.adapter);
			if (this.activity.currentIndex != -1) {
				this.activity.viewPager.setCurrentItem(this.activity.currentIndex);
				// ScrollToIndexTask updates page info 300 ms later, after this run has returned to
				// the handler.
				this.activity.handler.postDelayed(new ScrollToIndexTask(this), 300);
			}
		} else {
			// The adapter is attached even with no images because the load tasks later call
			// notifyDataSetChanged on it.
			this.activity.adapter = new ImagePagerAdapter(this.activity, this.activity.getSupportFragmentManager());
			this.activity.viewPager.setAdapter(this.activity.adapter);
			// The pager stays hidden until ItemsUpdateTask finds it GONE, shows it and restores
			// the index.
			this.activity.viewPager.setVisibility(View.GONE);
			// An album from the intent lets its images load directly; without one, loadAlbumInfo
			// is called instead.
			if (this.activity.albumInfo != null) {
				this.activity.loadAlbumImages();
			} else {
				this.activity.loadAlbumInfo();
			}
		}
	}
}
