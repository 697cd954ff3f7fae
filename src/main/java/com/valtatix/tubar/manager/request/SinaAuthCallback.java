/*
 * Turns Sina authorization results into LoginCallback calls: onComplete reports onCancel, onError
 * passes its code through, onInfo and onFinish do nothing, and onData starts SinaShareThread to
 * finish the login on a new thread.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.callback.LoginCallback;
import com.valtatix.tubar.manager.callback.ResultCallback;

import java.util.HashMap;

class SinaAuthCallback implements ResultCallback {
    final ShareManager outer;
    /**
     * Used without null checks, so it must be set.
     */
    private final LoginCallback listener;

    SinaAuthCallback(ShareManager shareManager, LoginCallback loginCallback) {
        this.outer = shareManager;
        this.listener = loginCallback;
    }

    @Override
    public void onComplete() {
        this.listener.onCancel();
    }

    @Override
    public void onError(String message, int code, String detail) {
        this.listener.onError(code);
    }

    @Override
    public void onInfo(String key, String value) {
    }

    @Override
    public void onData(HashMap values) {
        new SinaShareThread(this, this.listener).start();
    }

    @Override
    public void onFinish() {
    }
}
