/*
 * Reports the result of sharing to each of three services as a toast. Each callback uses its
 * boolean to pick either a success message with the success icon or a failure message with the
 * error icon.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.callback.ShareCallback;

class ShareResultListener implements ShareCallback {

    final ShareDialog host;

    ShareResultListener(ShareDialog host) {
        this.host = host;
    }

    @Override
    public void onSina(boolean success) {

        // These messages are literal strings, while the cache toasts use string resources.
        if (success) {
            TuBarApp.getInstance().showToast("新浪微博分享成功", R.drawable.toast_success);
        } else {
            TuBarApp.getInstance().showToast("新浪微博分享失败", R.drawable.toast_error);
        }

    }

    @Override
    public void onQqWeibo(boolean success) {

        if (success) {
            TuBarApp.getInstance().showToast("腾讯微博分享成功", R.drawable.toast_success);
        } else {
            TuBarApp.getInstance().showToast("腾讯微博分享失败", R.drawable.toast_error);
        }

    }

    @Override
    public void onQqShuoshuo(boolean success) {

        if (success) {
            TuBarApp.getInstance().showToast("QQ空间分享成功", R.drawable.toast_success);
        } else {
            TuBarApp.getInstance().showToast("QQ空间分享失败", R.drawable.toast_error);
        }

    }

}
