/*
 * Shows a toast for the outcome reported through ShareCallback for each of three share targets. A
 * success text is paired with R.drawable.toast_succ and a failure text with R.drawable.toast_fail.
 * No value flows back to the caller, so a failed share only informs the user.
 */
package com.valtatix.tubar.views3;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.callback.ShareCallback;

class ShareResultListener implements ShareCallback {

    final BurnPicActivity activity;

    ShareResultListener(BurnPicActivity burnPicActivity) {
        activity = burnPicActivity;
    }

    @Override
    public void onSina(boolean success) {
        if (success) {
            TuBarApp.getInstance().showToast("新浪微博分享成功", R.drawable.toast_succ);
        } else {
            TuBarApp.getInstance().showToast("新浪微博分享失败", R.drawable.toast_fail);
        }
    }

    @Override
    public void onQqWeibo(boolean success) {
        if (success) {
            TuBarApp.getInstance().showToast("腾讯微博分享成功", R.drawable.toast_succ);
        } else {
            TuBarApp.getInstance().showToast("腾讯微博分享失败", R.drawable.toast_fail);
        }
    }

    @Override
    public void onQqShuoshuo(boolean success) {
        if (success) {
            TuBarApp.getInstance().showToast("QQ空间分享成功", R.drawable.toast_succ);
        } else {
            TuBarApp.getInstance().showToast("QQ空间分享失败", R.drawable.toast_fail);
        }
    }
}
