/*
 * Screen where the user names a new album. onClick rejects blank titles, disables OK, logs the tap
 * and asks ContentManager to create the album with this activity as the callback. The result may
 * arrive on another thread, so onSuccess and onFailure post to the handler. Success shows a toast,
 * optionally opens GetPhotoActivity with no album preselected, and closes; failure shows a toast
 * and enables OK again.
 */
package com.valtatix.tubar.views2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.callback.ActionResultCallback;
import com.valtatix.tubar.manager.request.EventTracker;

/** Names and creates a new album; with uploadAfter the upload screen follows. */
public class CreateAlbumActivity extends BaseActivity implements View.OnClickListener, ActionResultCallback {
    private static final String EXTRA_UPLOAD_AFTER = "upload_after";
    private final Handler handler = new Handler();
    private EditText titleEdit;
    private boolean uploadAfter;

    public static void start(Activity activity, boolean uploadAfter) {
        Intent intent = new Intent(activity, CreateAlbumActivity.class);
        intent.putExtra(EXTRA_UPLOAD_AFTER, uploadAfter);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_album);
        // A missing extra reads as false, so the screen only creates the album.
        uploadAfter = getIntent().getBooleanExtra(EXTRA_UPLOAD_AFTER, false);
        titleEdit = (EditText) findViewById(R.id.create_album_title);
        findViewById(R.id.create_album_ok).setOnClickListener(this);
        findViewById(R.id.create_album_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only OK and back are registered, so any other id is the back button, which simply
        // closes.
        if (v.getId() != R.id.create_album_ok) {
            finish();
            return;
        }
        // Trimmed, so a title made only of spaces counts as empty and is rejected.
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            TuBarApp.getInstance().showToast("请输入图吧名称");
            return;
        }
        // A disabled button ignores taps, so a second request cannot start while one is running;
        // onFailure turns it back on.
        v.setEnabled(false);
        EventTracker.getInstance().trackCreateBtn(getApplicationContext(), title);
        ManagerProvider.getContentManager(getApplicationContext()).createAlbum(title, this);
    }

    @Override
    public void onSuccess() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TuBarApp.getInstance().showToast("创建成功");
                if (uploadAfter) {
                    // The empty album id means no album starts checked on the upload screen.
                    GetPhotoActivity.start(CreateAlbumActivity.this, "");
                }
                // Finishing after starting the next screen means back from the upload screen skips
                // this one.
                finish();
            }
        });
    }

    @Override
    public void onFailure() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TuBarApp.getInstance().showToast("创建失败");
                findViewById(R.id.create_album_ok).setEnabled(true);
            }
        });
    }
}
