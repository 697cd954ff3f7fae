/*
 * Shows the user's own tuba. onCreate wires the views and adapter and then starts a
 * MyTubaLoadThread. loadCache creates the image loader, fetchFirstPage requests the first 18
 * pictures when the tuba has any, and notifyItems posts the list and loader to the grid on the UI
 * thread.
 */
package com.valtatix.tubar.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.common.PullToRefreshView;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.ImageConfig;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.manager.request.ContentManager;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.util.BitmapUtils;

import java.util.ArrayList;

/**
 * The user's own tuba: its pictures as a three-column grid, pull-to-refresh for newer pictures,
 * load-more for older ones, and a button to add photos.
 */
public class MyTubaActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "MyTubaActivity";
	Album tuba;
	PullToRefreshView refreshView;
	/**
	 * Content manager used for every page request of this screen.
	 */
	ContentManager loader;
	// newest and oldest picture shown: refresh asks for pictures above maxId, load-more below
	// sinceId
	ImageItem maxId;
	ImageItem sinceId;
	/**
	 * Created in onCreate on the UI thread, so runnables posted to it run there.
	 */
	Handler handler;
	/**
	 * Raw list shared by reference with the adapter and handed to it again by notifyItems.
	 */
	ArrayList items = new ArrayList();
	FriendTubaGridAdapter adapter;
	private ImageLoader imageLoader;

	public static void launch(Activity activity, Album album) {
		Intent intent = new Intent(activity, MyTubaActivity.class);
		intent.putExtra("ALBUMINFO_TAG", album);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_tuba);
		handler = new Handler();
		tuba = (Album) getIntent().getSerializableExtra("ALBUMINFO_TAG");
		loader = ManagerProvider.getContentManager(getApplicationContext());
		findViewById(R.id.my_back).setOnClickListener(this);
		findViewById(R.id.my_add_photo).setOnClickListener(new MyTubaPhotoClickListener(this));
		// Without a tuba the title keeps its layout text, and fetchFirstPage makes no request.
		if (tuba != null) {
			((TextView) findViewById(R.id.my_title)).setText(tuba.title);
		}
		refreshView = (PullToRefreshView) findViewById(R.id.my_pull);
		refreshView.setOnHeaderRefreshListener(new MyTubaRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new MyTubaLoadMoreListener(this));
		// The adapter is built before the image loader exists; notifyItems gives it the loader
		// later.
		adapter = new FriendTubaGridAdapter(this, items, false);
		adapter.setCollection(tuba);
		adapter.setPlaceholder(BitmapUtils.decodeResource(this, R.drawable.cell_placeholder));
		((ListView) findViewById(R.id.my_list)).setAdapter(adapter);
		// Started last, after the handler, loader, adapter and listeners have all been set.
		new MyTubaLoadThread(this).start();
	}

	/**
	 * Sets up the image cache of the grid.
	 */
	void loadCache() {
		imageLoader = ImageLoader.getInstance(getApplicationContext(), TAG,
				((TuBarApp) getApplication()).getImageCache());
		int[] screen = BitmapUtils.getScreenSize(getApplicationContext());
		ImageConfig cell = new ImageConfig();
		cell.width = screen[0] / 3;
		// Same cell geometry as the friend tuba grid: on a 1080-pixel-wide screen each cell is 360
		// wide and 504 high.
		cell.height = cell.width * 7 / 5;
		imageLoader.register(905, cell);
		// Activated at once rather than waiting for onResume, which may already have run by the
		// time the loader exists.
		imageLoader.setActive(TAG, true);
	}

	void fetchFirstPage() {
		// A tuba whose pictureCount is zero or less makes no request.
		if (tuba != null && tuba.pictureCount > 0) {
			loader.loadPage(new MyTubaLoadCallback(this, false), tuba, null, null, 18);
		}
	}

	/**
	 * Hands the loader and the current list to the grid on the UI thread.
	 */
	void notifyItems() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The loader is set on the adapter before setItems so that newly bound cells find
				// it.
				adapter.imageLoader = imageLoader;
				adapter.setItems(items);
			}
		});
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// imageLoader is assigned only in loadCache, so it is null until that has run.
		if (imageLoader != null) {
			imageLoader.setActive(TAG, true);
		}
	}

	@Override
	protected void onStop() {
		if (imageLoader != null) {
			imageLoader.setActive(TAG, false);
		}
		super.onStop();
	}
}
