/*
 * Sends one profile key and value through ApiClient.updateProfile on its own thread, started by
 * PrefsManager.saveRecord. Any exception is printed and dropped, so the caller never learns the
 * outcome.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.api.ApiClient;

class ProfileUpdateThread extends Thread {

    private final String key;

    private final String value;

    final PrefsManager settings;

    ProfileUpdateThread(PrefsManager settings, String key, String value) {
        this.settings = settings;
        this.key = key;
        this.value = value;
    }

    public void run() {
        try {
            ApiClient.getInstance(settings.context).updateProfile(this.key, this.value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
