/*
 * Screen that shows the current offline download. onCreate builds a WallAdapter over an
 * ImageLoader registered with a size derived from the screen width. onResume runs each time the
 * screen comes back; it refreshes the state text from CacheController.isOfflineRunning and shows
 * getProgress as the only list row, or an empty list when that is null.
 */
package com.valtatix.tubar.views3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.cache.ImageConfig;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.model.ItemInfo;
import com.valtatix.tubar.views2.WallAdapter;

import java.util.ArrayList;
import java.util.Collections;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.request.CacheController;

/** Offline screen: tells whether an offline download is running and lists its progress (WallAdapter). */
public class OfflineTubaActivity extends BaseActivity {
	WallAdapter adapter;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, OfflineTubaActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline_tuba);
		findViewById(R.id.offline_tuba_close).setOnClickListener(new OfflineTubaCloseClick(this));
		ImageLoader loader = ImageLoader.getInstance(getApplicationContext(), "OfflineTubaActivity",
				((TuBarApp) getApplication()).getImageCache());
		ImageConfig config = new ImageConfig();
		// The width is three quarters of the screen and the height is 41% of that, using integer
		// division. A 1080-pixel-wide screen gives 810 by 332.
		config.width = getResources().getDisplayMetrics().widthPixels * 3 / 4;
		config.height = config.width * 41 / 100;
		loader.register(923, config);
		adapter = new WallAdapter(this, loader);
		((ListView) findViewById(R.id.offline_tuba_list)).setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		((TextView) findViewById(R.id.offline_tuba_state)).setText(CacheController.getInstance().isOfflineRunning()
				? "图片正在离线下载中" : "没有正在离线下载的图片");
		ItemInfo progress = CacheController.getInstance().getProgress();
		// A fresh list on every resume replaces whatever rows the adapter held before.
		adapter.setItems(progress == null ? new ArrayList() : new ArrayList(Collections.singletonList(progress)));
	}
}
