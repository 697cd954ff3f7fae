package com.valtatix.tubar.views3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.request.CacheController;

/** Offline screen: tells whether an offline download is running. */
public class OfflineTubaActivity extends BaseActivity {

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, OfflineTubaActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline_tuba);
		findViewById(R.id.offline_tuba_close).setOnClickListener(new OfflineTubaCloseClick(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		((TextView) findViewById(R.id.offline_tuba_state)).setText(CacheController.getInstance().isOfflineRunning()
				? "图片正在离线下载中" : "没有正在离线下载的图片");
	}
}
