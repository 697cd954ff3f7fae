/*
 * Opens another user's tuba from an Album extra. An album with source type 0 is fetched from the
 * server first, and its callback posts the result back through the handler to show. show fills the
 * header and loads the first page of 18 pictures; pull-to-refresh reloads that page, and load-more
 * asks for the page after lastItem. The image loader is active only between onResume and onStop.
 */
package com.valtatix.tubar.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.common.LoadMoreListener;
import com.valtatix.tubar.common.OnHeaderRefreshListener;
import com.valtatix.tubar.common.PullToRefreshView;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.ImageConfig;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.manager.request.ShareManager;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.util.BitmapUtils;

import java.util.ArrayList;

/**
 * Another user's tuba: its cover and title, follow / unfollow, and its pictures as a three-column
 * grid with pull-to-refresh and load-more.
 */
public class FriendTubaActivity extends BaseActivity implements OnHeaderRefreshListener, LoadMoreListener {
	private static final String TAG = "FriendTubaActivity";
	/**
	 * Created on the UI thread in onCreate; loader callbacks post onto it before touching views.
	 */
	Handler handler;
	/**
	 * Read from the "FROM_PUSH" extra; false when the extra is absent.
	 */
	boolean fromMain;
	ShareManager session;
	Album tuba;
	View followButton;
	View unfollowButton;
	PullToRefreshView pullView;
	ListView listView;
	View loadMoreFooter;
	/**
	 * Raw list shared by reference with the grid adapter, which is built around this same
	 * instance.
	 */
	ArrayList items = new ArrayList();
	FriendTubaGridAdapter adapter;
	/**
	 * Anchor for load-more: while it is null, a load-more request ends at once.
	 */
	ImageItem lastItem;
	private ImageLoader imageLoader;

	public static void launch(Activity activity, Album album) {
		Intent intent = new Intent(activity, FriendTubaActivity.class);
		intent.putExtra("ALBUMINFO_TAG", album);
		activity.startActivity(intent);
	}

	/**
	 * A tuba picked in the collection picker opens in its own screen.
	 */
	public static void selectCollection(Activity activity, Album album) {
		// A null pick opens nothing.
		if (album != null) {
			launch(activity, album);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_tuba);
		handler = new Handler();
		session = ManagerProvider.getShareManager(getApplicationContext());
		tuba = (Album) getIntent().getSerializableExtra("ALBUMINFO_TAG");
		fromMain = getIntent().getBooleanExtra("FROM_PUSH", false);

		imageLoader = ImageLoader.getInstance(getApplicationContext(), TAG,
				((TuBarApp) getApplication()).getImageCache());
		int[] screen = BitmapUtils.getScreenSize(getApplicationContext());
		ImageConfig cell = new ImageConfig();
		// Three cells per row fill the screen width at a 5:7 ratio using integer division; a
		// 720-pixel-wide screen gives 240 by 336.
		cell.width = screen[0] / 3;
		cell.height = cell.width * 7 / 5;
		// The cell size is registered under key 905 and the cover size under 1002; show loads the
		// cover with key 1002.
		imageLoader.register(905, cell);
		ImageConfig cover = new ImageConfig();
		cover.width = 200;
		cover.height = 200;
		cover.cornerRadius = 12;
		imageLoader.register(1002, cover);

		findViewById(R.id.friend_back).setOnClickListener(new FriendTubaBackListener(this));
		followButton = findViewById(R.id.friend_follow);
		unfollowButton = findViewById(R.id.friend_unfollow);
		followButton.setOnClickListener(new FriendTubaFollowListener(this));
		unfollowButton.setOnClickListener(new FriendTubaUnfollowListener(this));
		pullView = (PullToRefreshView) findViewById(R.id.friend_pull);
		pullView.setOnHeaderRefreshListener(this);
		pullView.setOnFooterRefreshListener(this);
		listView = (ListView) findViewById(R.id.friend_list);
		loadMoreFooter = getLayoutInflater().inflate(R.layout.view_friend_tuba_footer, null);

		adapter = new FriendTubaGridAdapter(this, items, false);
		adapter.imageLoader = imageLoader;
		adapter.setPlaceholder(BitmapUtils.decodeResource(this, R.drawable.cell_placeholder));
		listView.setAdapter(adapter);

		// Both source and its type are checked, so an album without a source is shown exactly as
		// passed in.
		if (tuba != null && tuba.source != null && tuba.source.type == 0) {
			// Opened by the bar's id alone (an ad, the bar recommended after a game): the server's
			// record of it comes first.
			ManagerProvider.getContentManager(getApplicationContext()).loadAlbum(tuba,
					new FriendTubaAlbumCallback(this));
		} else {
			show(tuba);
		}
	}

	/**
	 * Shows the tuba's cover, title and follow state and loads its first page.
	 */
	void show(Album album) {
		// Replaces the launch album with the one given, which for a fetched album is the server's
		// copy. The adapter receives it even when it is null, but nothing else is touched in that
		// case.
		tuba = album;
		adapter.setCollection(tuba);
		if (tuba != null) {
			((TextView) findViewById(R.id.friend_title)).setText(tuba.title);
			// Only one of the two buttons is visible at a time; INVISIBLE keeps both in their
			// layout slots.
			followButton.setVisibility(tuba.followed ? View.INVISIBLE : View.VISIBLE);
			unfollowButton.setVisibility(tuba.followed ? View.VISIBLE : View.INVISIBLE);
			imageLoader.loadImage(tuba.coverUrl, (ImageView) findViewById(R.id.friend_cover), 1002,
					BitmapUtils.decodeResource(this, R.drawable.default_avatar),
					new FriendTubaAvatarCallback(this));
			load(false);
		}
	}

	private void load(boolean more) {
		// Page size is 18. A refresh passes no anchor and so restarts from the first page, while
		// load-more passes lastItem.
		ManagerProvider.getContentManager(getApplicationContext()).loadPage(
				new FriendTubaLoadCallback(this, more), tuba, null, more ? lastItem : null, 18);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// With no tuba there is nothing to load, so the pull indicator is stopped at once.
		if (tuba == null) {
			pullView.onHeaderRefreshComplete();
		} else {
			load(false);
		}
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		// Load-more also needs a lastItem; without one, the footer completes with false.
		if (tuba == null || lastItem == null) {
			pullView.onFooterRefreshComplete(false);
		} else {
			load(true);
		}
	}

	/**
	 * Shows the message for a failed load.
	 */
	void onLoadFailed(int code) {
		ManagerProvider.handleErrorCode(getApplicationContext(), code);
	}

	@Override
	protected void onResume() {
		super.onResume();
		imageLoader.setActive(TAG, true);
	}

	@Override
	protected void onStop() {
		imageLoader.setActive(TAG, false);
		super.onStop();
	}
}
