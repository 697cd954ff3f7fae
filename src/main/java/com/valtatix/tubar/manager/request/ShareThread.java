package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.SharePlatform;
import com.valtatix.tubar.manager.callback.LoginCallback;
import com.valtatix.tubar.manager.social.PlatformLoginCompleter;
import com.valtatix.tubar.sdk.sina.model.SinaShareInfo;

/**
 * Sends one share to a platform on a background thread.
 */
class ShareThread extends Thread {
    final ShareManager outer;
    private final LoginCallback listener;
    private final SharePlatform platform;
    private final SinaShareInfo shareInfo;
    private final String token;
    private final String uid;

    /**
     * The two strings are stored as token then uid, in that order.
     */
    ShareThread(ShareManager shareManager, SharePlatform sharePlatform, String str, String str2, SinaShareInfo sinaShareInfo, LoginCallback loginCallback) {
        this.outer = shareManager;
        this.platform = sharePlatform;
        this.token = str;
        this.uid = str2;
        this.shareInfo = sinaShareInfo;
        this.listener = loginCallback;
    }

    @Override
    public void run() {
        // The whole login runs on this thread; PlatformLoginCompleter reports to the listener.
        new PlatformLoginCompleter(this.outer.context, this.platform, this.token, this.uid, this.shareInfo, this.listener).complete();
    }
}
