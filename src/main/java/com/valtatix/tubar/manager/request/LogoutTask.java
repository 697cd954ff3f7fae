/*
 * Sends a logout for a uid through the API client on a worker thread. Failures are only logged and
 * no caller is told.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.api.ApiClient;

/**
 * Ends the logged-out account's session on the server. Nothing is reported back.
 */
class LogoutTask implements Runnable {
    final ShareManager owner;
    private final String uid;

    LogoutTask(ShareManager owner, String uid) {
        this.owner = owner;
        this.uid = uid;
    }

    @Override
    public void run() {
        try {
            ApiClient.getInstance(owner.context).logout(uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
