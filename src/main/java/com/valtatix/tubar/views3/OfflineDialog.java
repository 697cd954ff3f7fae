/*
 * Dialog-style activity for choosing how many pictures to download for offline use. show() packs
 * the title, target type, id and name into the launch intent, and onCreate unpacks them into
 * package-visible fields and wires each button to its own listener class. The count listeners call
 * canDownload, which records the chosen count and checks for a connection, mounted external
 * storage and enough free space. Only after it passes do they start the download and finish the
 * dialog.
 */
package com.valtatix.tubar.views3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.BaseActivity;

/** Dialog-styled activity that picks how many pictures of a page/category/album to keep offline. */
public class OfflineDialog extends BaseActivity {
	private static final String EXTRA_TITLE = "offline_title";
	private static final String EXTRA_TYPE = "offline_type";
	private static final String EXTRA_ID = "offline_target_id";
	private static final String EXTRA_NAME = "offline_target_name";
	/** Rough size of one offline picture, used for the free-space check. */
	private static final long PICTURE_BYTES = 200 * 1024;

	int offlineType;
	/**
	 * Holds 100 until canDownload records another count, and it is written even when the checks
	 * that follow fail.
	 */
	int offlineCount = 100;
	String targetId;
	String targetName;

	/** type 0: my home page, 1: category targetId, 2: named target, 3: album targetId. */
	public static void show(Activity activity, String title, int type, String targetId, String targetName) {
		Intent intent = new Intent(activity, OfflineDialog.class);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_TYPE, type);
		intent.putExtra(EXTRA_ID, targetId);
		intent.putExtra(EXTRA_NAME, targetName);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_dialog);
		Intent intent = getIntent();
		// A missing type extra falls back to 0, the home-page target.
		this.offlineType = intent.getIntExtra(EXTRA_TYPE, 0);
		this.targetId = intent.getStringExtra(EXTRA_ID);
		this.targetName = intent.getStringExtra(EXTRA_NAME);
		((TextView) findViewById(R.id.offline_dialog_title)).setText(intent.getStringExtra(EXTRA_TITLE));
		findViewById(R.id.offline_dialog_100).setOnClickListener(new OfflineDialogCount100Click(this));
		findViewById(R.id.offline_dialog_200).setOnClickListener(new OfflineDialogCount200Click(this));
		findViewById(R.id.offline_dialog_300).setOnClickListener(new OfflineDialogCount300Click(this));
		findViewById(R.id.offline_dialog_500).setOnClickListener(new OfflineDialogCount500Click(this));
		findViewById(R.id.offline_dialog_start).setOnClickListener(new OfflineDialogActionClick(this));
		findViewById(R.id.offline_dialog_cancel).setOnClickListener(new OfflineDialogCancelClick(this));
		findViewById(R.id.offline_dialog_outside).setOnClickListener(new OfflineDialogDismissClick(this));
		findViewById(R.id.offline_dialog_close).setOnClickListener(new OfflineDialogExitClick(this));
		findViewById(R.id.offline_dialog_list).setOnClickListener(new OfflineTubaOpenClick(this));
	}

	/** A download of count pictures needs a network connection and room on the external storage. */
	boolean canDownload(int count) {
		// Stored before any check, so a refused request still leaves the last tapped count here.
		this.offlineCount = count;
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, and both that and a network
		// that is not connected refuse the download.
		if (info == null || !info.isConnected()) {
			TuBarApp.getInstance().showToast("网络不可用，无法离线下载");
			return false;
		}
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			TuBarApp.getInstance().showToast("没有存储卡，无法离线下载");
			return false;
		}
		StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// PICTURE_BYTES is a long, so the product is computed in long arithmetic. For example, 500
		// pictures need 500 * 204800 = 102,400,000 bytes free.
		if (fs.getAvailableBytes() < count * PICTURE_BYTES) {
			TuBarApp.getInstance().showToast("存储空间不足");
			return false;
		}
		return true;
	}
}
