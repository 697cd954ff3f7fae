/*
 * Carries the platform, token, uid and share info of a finished authorization and runs
 * PlatformLoginCompleter with them on a background thread, passing the LoginCallback through
 * unchanged.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.SharePlatform;
import com.valtatix.tubar.manager.callback.LoginCallback;
import com.valtatix.tubar.manager.social.PlatformLoginCompleter;
import com.valtatix.tubar.sdk.sina.model.SinaShareInfo;

class ShareThread extends Thread {
    final ShareManager outer;
    private final LoginCallback listener;
    private final SharePlatform platform;
    private final SinaShareInfo shareInfo;
    private final String token;
    private final String uid;

    /**
     * Every value is fixed at construction, and a Thread can be started only once, so each login
     * needs a new instance.
     */
    ShareThread(ShareManager shareManager, SharePlatform sharePlatform, String token, String uid, SinaShareInfo sinaShareInfo, LoginCallback loginCallback) {
        this.outer = shareManager;
        this.platform = sharePlatform;
        this.token = token;
        this.uid = uid;
        this.shareInfo = sinaShareInfo;
        this.listener = loginCallback;
    }

    @Override
    public void run() {
        // The whole login runs on this thread; PlatformLoginCompleter reports to the listener.
        new PlatformLoginCompleter(this.outer.context, this.platform, this.token, this.uid, this.shareInfo, this.listener).complete();
    }
}
