/*
 * Built with an activity and one ImageItem. OK gathers the ticked platforms and passes the text,
 * item and platforms to the social share manager, while Cancel only closes. SinaAuthCallback and
 * ShareResultListener are both given this dialog.
 */
package com.valtatix.tubar.views2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valtatix.tubar.R;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.model.SharePlatform;

import java.util.ArrayList;

/** Shares a picture with a comment to the ticked platforms; each result is a toast. */
public class ShareDialog extends Dialog implements View.OnClickListener {
    final Activity host;
    private final ImageItem item;

    public ShareDialog(Activity activity, ImageItem item) {
        super(activity, R.style.dialog);
        this.host = activity;
        this.item = item;
        setContentView(R.layout.share_dialog);
        findViewById(R.id.share_dialog_ok).setOnClickListener(this);
        findViewById(R.id.share_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other click, such as Cancel, skips straight to dismiss.
        if (v.getId() == R.id.share_dialog_ok) {
            ArrayList platforms = new ArrayList();
            if (((CheckBox) findViewById(R.id.share_dialog_sina)).isChecked()) {
                // An unlinked Sina account stops the whole share, so the other ticked platforms
                // are not sent on this click either.
                if (!ManagerProvider.getShareManager(host.getApplicationContext()).isAuthorized(SharePlatform.SINA_WEIBO)) {
                    // Sina needs a linked account first; the dialog stays open meanwhile.
                    ManagerProvider.getShareManager(host.getApplicationContext()).authorizeSinaWeibo(host, new SinaAuthCallback(this));
                    return;
                }
                platforms.add(SharePlatform.SINA_WEIBO);
            }
            if (((CheckBox) findViewById(R.id.share_dialog_qq_weibo)).isChecked()) {
                platforms.add(SharePlatform.QQ_WEIBO);
            }
            if (((CheckBox) findViewById(R.id.share_dialog_qzone)).isChecked()) {
                platforms.add(SharePlatform.QQ_SHUOSHUO);
            }
            // With no box ticked, nothing is sent and the dialog stays open.
            if (platforms.isEmpty()) {
                return;
            }
            String text = ((EditText) findViewById(R.id.share_dialog_text)).getText().toString();
            // The dialog is dismissed right after share is called; results reach
            // ShareResultListener.
            ManagerProvider.getSocialShareManager(host.getApplicationContext())
                    .share(false, text, item, platforms, new ShareResultListener(this));
        }
        dismiss();
    }
}
