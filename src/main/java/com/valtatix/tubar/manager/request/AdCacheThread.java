/*
 * Downloads the current ad list on a background thread, stores it through AccountStore, then saves
 * each ad's image under the TubarPicture/ADS folder of external storage, named by
 * CacheKeys.toFileName of its URL. AdSwitchManager later offers only ads whose file there exists
 * and is non-empty, so this run is what makes an ad eligible to be shown.
 */
package com.valtatix.tubar.manager.request;

import android.content.Context;
import android.os.Environment;

import com.valtatix.tubar.model.AdItem;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.manager.cache.CacheKeys;
import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.util.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

class AdCacheThread extends Thread {
    final AdSwitchManager manager;
    private final Context context;

    AdCacheThread(AdSwitchManager adSwitchManager, Context context) {
        this.manager = adSwitchManager;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            ArrayList ads = ApiClient.getInstance(this.context).fetchAds();
            if (ads != null) {
                // The list is saved before any image is fetched; a null list skips both saving and
                // downloading.
                AccountStore.getInstance(this.context).saveAds(ads);
                Iterator it = ads.iterator();
                while (it.hasNext()) {
                    AdItem ad = (AdItem) it.next();
                    String url = ad.url;
                    // One failed download leaves the other ads to be fetched.
                    try {
                        new ImageDownloader(null).download(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "/TubarPicture/ADS/", CacheKeys.toFileName(url)), url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
