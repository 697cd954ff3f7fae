/*
 * Receives the outcome of a QQ login started by QqLoginCallbackThread: failure reports onCancel to
 * the AuthListener, and authorization starts QqTokenCallbackThread to fetch and store the token on
 * a new thread.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.callback.AuthListener;
import com.valtatix.tubar.sdk.qq.AuthCallback;
import com.valtatix.tubar.sdk.qq.AuthRequest;

class QqLoginCallbackListener implements AuthCallback {
    final QqLoginCallbackThread outer;
    private final AuthListener listener;

    QqLoginCallbackListener(QqLoginCallbackThread qqLoginCallbackThread, AuthListener authListener) {
        this.outer = qqLoginCallbackThread;
        this.listener = authListener;
    }

    @Override
    public void onFail() {
        this.listener.onCancel();
    }

    @Override
    public void onAuthorized(AuthRequest authRequest) {
        new QqTokenCallbackThread(this, authRequest, this.listener).start();
    }
}
