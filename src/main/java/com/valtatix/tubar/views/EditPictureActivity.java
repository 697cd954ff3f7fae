package com.valtatix.tubar.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.model.edit.PictureEditInfo;

/**
 * Picture edit screen: shows the picture (URL or local path) and the tuba it goes to (tagName).
 */
public class EditPictureActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "EditPictureActivity";
	private ImageLoader imageLoader;

	public static void start(Activity activity, PictureEditInfo info) {
		Intent intent = new Intent(activity, EditPictureActivity.class);
		intent.putExtra("EDIT_INFO", info);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_picture);
		findViewById(R.id.edit_back).setOnClickListener(this);
		PictureEditInfo info = (PictureEditInfo) getIntent().getSerializableExtra("EDIT_INFO");
		if (info == null) {
			return;
		}
		if (!TextUtils.isEmpty(info.tagName)) {
			((TextView) findViewById(R.id.edit_album)).setText(info.tagName);
		}
		imageLoader = ImageLoader.getInstance(getApplicationContext(), TAG,
				((TuBarApp) getApplication()).getImageCache());
		imageLoader.loadImage(info.imageUrl, (ImageView) findViewById(R.id.edit_image), 500, null, null);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		if (imageLoader != null) {
			imageLoader.setActive(TAG, false);
		}
		super.onDestroy();
	}
}
