/*
 * Creates a ProfileFetcher with the share manager's context and the login callback and runs it on
 * a new thread. All results reach the callback through the fetcher.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.callback.LoginCallback;
import com.valtatix.tubar.manager.social.ProfileFetcher;

/**
 * Runs a profile fetch off the caller's thread.
 */
class ProfileFetchThread extends Thread {
    final ShareManager outer;
    private final LoginCallback listener;

    ProfileFetchThread(ShareManager shareManager, LoginCallback loginCallback) {
        this.outer = shareManager;
        this.listener = loginCallback;
    }

    @Override
    public void run() {
        // The fetch blocks only this thread, never the caller's.
        new ProfileFetcher(this.outer.context, this.listener).fetch();
    }
}
