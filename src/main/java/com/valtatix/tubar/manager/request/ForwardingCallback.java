/*
 * Adapts a ResultCallback to an AuthListener so an authorization flow reports only cancel, success
 * or error, dropping the messages, codes and data it is given. Each method checks the listener for
 * null first.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.callback.AuthListener;
import com.valtatix.tubar.manager.callback.ResultCallback;

import java.util.HashMap;

class ForwardingCallback implements ResultCallback {
    final ShareManager outer;
    /**
     * May be null, in which case every callback is ignored.
     */
    private final AuthListener listener;

    ForwardingCallback(ShareManager shareManager, AuthListener authListener) {
        this.outer = shareManager;
        this.listener = authListener;
    }

    /**
     * onComplete (the user left the authorization) reports onCancel and onData (the token
     * arrived) reports onComplete; onError, onInfo and onFinish all report onError.
     */
    @Override
    public void onComplete() {
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }

    @Override
    public void onError(String message, int code, String detail) {
        if (this.listener != null) {
            this.listener.onError();
        }
    }

    @Override
    public void onInfo(String key, String value) {
        if (this.listener != null) {
            this.listener.onError();
        }
    }

    /**
     * The received values are not read; only the arrival of data counts as success.
     */
    @Override
    public void onData(HashMap values) {
        if (this.listener != null) {
            this.listener.onComplete();
        }
    }

    @Override
    public void onFinish() {
        if (this.listener != null) {
            this.listener.onError();
        }
    }
}
