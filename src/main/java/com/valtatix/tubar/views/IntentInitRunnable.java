package com.valtatix.tubar.views;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.Comment;
import com.valtatix.tubar.model.ImageItem;

import java.util.ArrayList;

/**
 * Sets up the enlarge screen from its launch data. It either fetches one picture by id or uses the
 * list the application holds as pending.
 */
class IntentInitRunnable implements Runnable {
	private final Intent intent;
	final EnlargeActivity activity;
	IntentInitRunnable(final EnlargeActivity activity, final Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}


	@Override
	public void run() {
		// The URI comes from the activity's own intent. The extras below come from the intent
		// passed in.
		final Uri data = activity.getIntent().getData();
		if (data != null) {
			// A picture_id query parameter switches to the single-picture path.
			activity.pictureId = data.getQueryParameter("picture_id");
		}

		if (!TextUtils.isEmpty(activity.pictureId)) {
			// load the single picture, show loading first
			activity.topLayout.setVisibility(View.VISIBLE);
			activity.viewPager.setVisibility(View.GONE);
			ManagerProvider.getLocalDataManager(activity.getApplicationContext())
					.fetchItem(activity.pictureId, new ItemFetchCallback(this, intent));
		} else {
			activity.categoryId = intent.getStringExtra("CATEGORYID_TAG");
			activity.fromMessage = intent.getBooleanExtra(
					"ISFROMMESSAGE_TAG", false);
			activity.comment = (Comment)intent
					.getSerializableExtra("COMMENTINFO_TAG");
			activity.showComment(activity.comment);

			activity.album = (Album)intent
					.getSerializableExtra("ALBUMINFO_TAG");

			activity.currentIndex = intent.getIntExtra(
					"INDEX_TAG", 0);
			activity.launchedFromMain = intent.getBooleanExtra(
					"FROM_PUSH", false);

			// A push launch clears the pending list and turns on push mode before the list is
			// read.
			if (activity.launchedFromMain) {
				((TuBarApp) activity.getApplication()).setImageList(null);
				TuBarApp.getInstance().setPushMode(true);
			}

			final ArrayList list = ((TuBarApp) activity.getApplication()).getImageList();
			// A push launch has cleared the list, so it may be null here.
			if (list != null) {
				activity.items.addAll(list);
			}

			// With no items, an empty adapter is installed and the loading layout is shown.
			// The album info is loaded when the album is known, otherwise thumbnails.
			if (activity.items == null || activity.items.size() == 0) {
				activity.adapter = new EnlargePagerAdapter(activity,
						activity.getSupportFragmentManager());
				activity.viewPager.setAdapter(activity.adapter);
				activity.adapter.notifyDataSetChanged();
				activity.viewPager.setVisibility(View.GONE);
				activity.topLayout.setVisibility(View.VISIBLE);
				if (activity.album != null) {
					activity.loadAlbumInfo();

				} else {
					activity.loadThumbnails();
				}
			} else {
				activity.topLayout.setVisibility(View.GONE);
				activity.viewPager.setVisibility(View.VISIBLE);
				// add the placeholder item last if we are not coming from a message
				if (!activity.fromMessage) {
					// The placeholder goes after the real items, so 5 pictures become 6 entries.
					activity.items.add(activity.emptyItem);
				}
				// currentItem is the last picture: the entry before the placeholder, or the last
				// entry from a message, which has no placeholder.
				if (activity.items != null && activity.items.size() >= 2) {
					activity.currentItem = activity.items.get(activity.items
							.size() - (activity.fromMessage ? 1 : 2));
				}

				activity.adapter = new EnlargePagerAdapter(activity,
						activity.getSupportFragmentManager());
				activity.viewPager.setAdapter(activity.adapter);
				activity.adapter.notifyDataSetChanged();

				// The intent's index is applied only when it is below the adapter count. The
				// position is reported again 300 ms later.
				if (activity.currentIndex != -1
						&& activity.currentIndex < activity.viewPager
								.getAdapter().getCount()) {
					activity.viewPager.setCurrentItem(activity.currentIndex);
					activity.handler.postDelayed(new ScrollToIndexRunnable(this), 300);
				}
			}
		}
	}
}
