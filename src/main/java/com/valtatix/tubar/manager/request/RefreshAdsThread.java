/*
 * Fetches the ad configuration JSON and copies its values into the AdSwitchManager and the
 * PrefsManager. It then starts the ad prefetch, which runs whether or not the settings were
 * updated.
 */
package com.valtatix.tubar.manager.request;

import android.content.Context;

import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.api.ApiClient;

import org.json.JSONObject;

/**
 * Reads the ad settings from the server ("feed" and "cover" switches, 1 = on, and the feed
 * "interval"; the viewer's ad page switch "page", 0 = off, and its "pageInterval"), stores them,
 * then downloads the ads themselves like prefetchAds.
 */
class RefreshAdsThread extends Thread {
    final AdSwitchManager manager;
    private final Context context;

    RefreshAdsThread(AdSwitchManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            JSONObject config = ApiClient.getInstance(context).fetchAdConfig();
            if (config != null) {
                // optInt falls back to the current stored value, so a key missing from the reply
                // leaves that setting unchanged.
                manager.setFeedSwitch(context, config.optInt("feed", manager.getFeedSwitch(context)));
                manager.setCoverSwitch(context, config.optInt("cover", manager.getCoverSwitch(context)));
                manager.setFeedInterval(context, config.optInt("interval", manager.getFeedInterval(context)));
                PrefsManager prefs = ManagerProvider.getPrefsManager(context);
                // The page switch is read and stored as a string, unlike the integer feed and
                // cover switches.
                prefs.setAdSwitch(config.optString("page", prefs.getAdSwitch()));
                prefs.setIntervalAdPre(config.optInt("pageInterval", prefs.getIntervalAdPre()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so ads are still prefetched with the old settings when the config
        // request fails or throws.
        manager.prefetchAds(context);
    }
}
