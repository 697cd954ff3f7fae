/*
 * Shares one picture to linked platforms. onCreate reads the edit info and loads the picture. The
 * send button hands the item and the trimmed text to the social share manager. Each platform's
 * result comes back through its own callback and is shown as a toast.
 */
package com.valtatix.tubar.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.manager.callback.ShareCallback;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.model.edit.PictureEditInfo;

/**
 * Picture edit screen: shows the picture (URL or local path) and the tuba it goes to (tagName).
 * Sending shares it with the text to the linked platforms whose sync switch is on: as a collected
 * picture when it came from the viewer, as an upload when it is a local picture.
 */
public class EditPictureActivity extends BaseActivity implements View.OnClickListener, ShareCallback {
	/**
	 * Tag under which this screen uses the shared image loader; onDestroy deactivates that same
	 * tag.
	 */
	private static final String TAG = "EditPictureActivity";
	private ImageLoader imageLoader;
	private PictureEditInfo info;

	/**
	 * The edit info travels as a serializable extra under "EDIT_INFO" and is read back in
	 * onCreate.
	 */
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
		findViewById(R.id.edit_send).setOnClickListener(this);
		info = (PictureEditInfo) getIntent().getSerializableExtra("EDIT_INFO");
		// Without edit info the screen stays blank and no loader is created, which is why
		// onDestroy checks the loader for null.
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
		// Every click ends the screen: back only finishes, while send first starts the share and
		// then finishes as well.
		if (v.getId() == R.id.edit_send && info != null) {
			ImageItem item = info.picture;
			// A picture from the viewer already carries its item. A local picture has none, so a
			// bare item is built around its path.
			if (item == null) {
				item = new ImageItem();
				// the share tasks read the picture as a URL
				item.imageUrl = "file://" + info.imageUrl;
			}
			String text = ((EditText) findViewById(R.id.edit_text)).getText().toString().trim();
			// The third argument is true only for a local picture, which selects upload over
			// collect. Results come back through onSina, onQqWeibo and onQqShuoshuo.
			ManagerProvider.getSocialShareManager(getApplicationContext()).syncShare(item, text, info.picture == null, this);
		}
		finish();
	}

	@Override
	public void onSina(boolean success) {
		showResult("新浪微博", success);
	}

	@Override
	public void onQqWeibo(boolean success) {
		showResult("腾讯微博", success);
	}

	@Override
	public void onQqShuoshuo(boolean success) {
		showResult("QQ空间", success);
	}

	/**
	 * This is static and goes through the app instance because onClick finishes the activity right
	 * after syncShare, so results may arrive after the activity is gone. A failure shows the error
	 * icon instead of the success icon.
	 */
	private static void showResult(String platform, boolean success) {
		TuBarApp.getInstance().showToast(platform + (success ? "分享成功" : "分享失败"),
				success ? R.drawable.toast_success : R.drawable.toast_error);
	}

	@Override
	protected void onDestroy() {
		if (imageLoader != null) {
			imageLoader.setActive(TAG, false);
		}
		super.onDestroy();
	}
}
