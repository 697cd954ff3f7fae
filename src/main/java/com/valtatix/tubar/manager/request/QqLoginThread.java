/*
 * Launches the QQ login for an activity on a background thread with a QqLoginListener, starting
 * the chain that ends in QqTokenThread; the ShareManager field supplies that thread's context.
 */
package com.valtatix.tubar.manager.request;

import android.app.Activity;

import com.valtatix.tubar.manager.callback.LoginCallback;
import com.valtatix.tubar.manager.social.LoginLauncher;

class QqLoginThread extends Thread {
    final ShareManager outer;
    private final Activity activity;
    private final LoginCallback listener;

    QqLoginThread(ShareManager shareManager, Activity activity, LoginCallback loginCallback) {
        this.outer = shareManager;
        this.activity = activity;
        this.listener = loginCallback;
    }

    @Override
    public void run() {
        new LoginLauncher(new QqLoginListener(this, this.listener)).launch(this.activity);
    }
}
