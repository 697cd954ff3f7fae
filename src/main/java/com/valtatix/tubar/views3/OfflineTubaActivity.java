package com.valtatix.tubar.views3;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.request.CacheController;

import java.io.File;

/** Offline screen: tells whether an offline download is running and shows the pictures saved offline. */
public class OfflineTubaActivity extends BaseActivity {
	File[] files = new File[0];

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
		File[] saved = CacheController.getOfflineDir().listFiles();
		files = saved == null ? new File[0] : saved;
		((TextView) findViewById(R.id.offline_tuba_state)).setText(CacheController.getInstance().isOfflineRunning()
				? "图片正在离线下载中" : "已离线" + files.length + "张图片");
		((GridView) findViewById(R.id.offline_tuba_list)).setAdapter(new BaseAdapter() {
			public int getCount() {
				return files.length;
			}

			public Object getItem(int position) {
				return files[position];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(OfflineTubaActivity.this);
				int size = getResources().getDisplayMetrics().widthPixels / 3;
				image.setLayoutParams(new AbsListView.LayoutParams(size, size));
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				image.setImageBitmap(BitmapFactory.decodeFile(files[position].getPath(), options));
				return image;
			}
		});
	}
}
