/*
 * Launches the QQ login for an activity from a background thread, wiring the result to a
 * QqLoginCallbackListener; the ShareManager field is where the later token thread gets its
 * context.
 */
package com.valtatix.tubar.manager.request;

import android.app.Activity;

import com.valtatix.tubar.manager.callback.AuthListener;
import com.valtatix.tubar.manager.social.LoginLauncher;

class QqLoginCallbackThread extends Thread {
    final ShareManager outer;
    private final Activity activity;
    private final AuthListener listener;

    QqLoginCallbackThread(ShareManager shareManager, Activity activity, AuthListener authListener) {
        this.outer = shareManager;
        this.activity = activity;
        this.listener = authListener;
    }

    @Override
    public void run() {
        new LoginLauncher(new QqLoginCallbackListener(this, this.listener)).launch(this.activity);
    }
}
