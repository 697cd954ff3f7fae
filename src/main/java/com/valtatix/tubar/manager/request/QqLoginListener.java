/*
 * Handles the QQ login outcome for the LoginCallback flow: failure reports onCancel, and
 * authorization starts QqTokenThread, which also fetches share info and completes the platform
 * login.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.callback.LoginCallback;
import com.valtatix.tubar.sdk.qq.AuthCallback;
import com.valtatix.tubar.sdk.qq.AuthRequest;

class QqLoginListener implements AuthCallback {
    final QqLoginThread outer;
    private final LoginCallback listener;

    QqLoginListener(QqLoginThread qqLoginThread, LoginCallback loginCallback) {
        this.outer = qqLoginThread;
        this.listener = loginCallback;
    }

    @Override
    public void onFail() {
        this.listener.onCancel();
    }

    @Override
    public void onAuthorized(AuthRequest authRequest) {
        new QqTokenThread(this, authRequest, this.listener).start();
    }
}
