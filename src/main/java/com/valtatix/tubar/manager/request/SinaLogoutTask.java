/*
 * Calls SinaApi logout for one user id between optional onStart and onFinish calls, all on the
 * thread PrefsManager.sinaLogout starts. Nothing catches exceptions, so one from logout skips
 * onFinish.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.sdk.sina.SinaApi;

class SinaLogoutTask implements Runnable {

    private final String userId;

    private final TaskCallback callback;

    final PrefsManager settings;

    SinaLogoutTask(PrefsManager settings, TaskCallback callback, String userId) {
        this.settings = settings;
        this.callback = callback;
        this.userId = userId;
    }

    public void run() {
        if (callback != null)
            callback.onStart();

        SinaApi.getInstance(settings.context).logout(userId);

        if (callback != null)
            callback.onFinish();
    }
}
