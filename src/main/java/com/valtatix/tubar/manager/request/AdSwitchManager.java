/*
 * Decides which locally cached ads may be shown and records ad events. getCoverAd and getFeedAds
 * return null while the prefs manager reports offline or the matching switch preference is not 1.
 * Otherwise they keep only stored ads whose image file under TubarPicture/ADS exists with non-zero
 * length, so an ad whose download by AdCacheThread failed is left out. Cover ads (stored type 2)
 * are picked one at a time by weight, and feed ads (type 1) come back as a list, heaviest first.
 * Switch and interval values live in default shared preferences.
 */
package com.valtatix.tubar.manager.request;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.valtatix.tubar.model.AdItem;
import com.valtatix.tubar.model.EventRecord;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.manager.cache.CacheKeys;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

public class AdSwitchManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile AdSwitchManager instance;

    private AdSwitchManager() {
    }

    public static AdSwitchManager getInstance() {
        if (instance == null) {
            synchronized (AdSwitchManager.class) {
                if (instance == null) {
                    instance = new AdSwitchManager();
                }
            }
        }
        return instance;
    }

    public void prefetchAds(Context ctx) {
        new AdCacheThread(this, ctx).start();
    }

    /**
     * The event is always saved first; type 2 is tracked as a cover event, type 1 only when its
     * action is click_event or show_event, and any other type is just stored.
     */
    public void recordEvent(Context ctx, EventRecord event) {
        AccountStore.getInstance(ctx).saveEvent(event);
        if (event.type == 2) {
            EventTracker.getInstance().trackCover(ctx, event.adId);
        } else if (event.type != 1) {
        } else {
            if ("click_event".equals(event.action)) {
                EventTracker.getInstance().trackFeedClick(ctx, event.adId);
            } else if ("show_event".equals(event.action)) {
                EventTracker.getInstance().trackFeedShow(ctx, event.adId);
            }
        }
    }

    public AdItem getCoverAd(Context ctx) {
        File file;
        Iterator it;
        AdItem item;
        boolean offline = ManagerProvider.getPrefsManager(ctx).isOffline();
        int coverSwitch = getInstance().getCoverSwitch(ctx);
        if (offline || coverSwitch != 1) {
            return null;
        }
        ArrayList<AdItem> validAds = new ArrayList<>();
        ArrayList<AdItem> ads = AccountStore.getInstance(ctx).getAds(2);
        if (ads != null && ads.size() > 0) {
            it = ads.iterator();
            while (it.hasNext()) {
                item = (AdItem) it.next();
                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "/TubarPicture/ADS/", CacheKeys.toFileName(item.url));
                if (file.exists()) {
                    if (file.length() > 0) {
                        validAds.add(item);
                    }
                }
            }
        }
        int total = 0;
        it = validAds.iterator();
        while (it.hasNext()) {
            total += ((AdItem) it.next()).weight;
        }
        // A sum of zero or less, from no cached ads or weights that add to nothing, yields null
        // instead of calling nextInt with a bound that would throw.
        if (total <= 0) {
            return null;
        }
        // Pick one cached ad at random, weighted by its weight
        int index = new Random(System.currentTimeMillis()).nextInt(total) + 1;
        int sum = 0;
        it = validAds.iterator();
        do {
            if (!it.hasNext()) {
                return null;
            }
            item = (AdItem) it.next();
            sum += item.weight;
        } while (index > sum);
        return item;
    }

    public void setFeedSwitch(Context ctx, int switchValue) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("pref_feed_swtich", switchValue).commit();
    }

    public ArrayList getFeedAds(Context ctx) {
        boolean offline = ManagerProvider.getPrefsManager(ctx).isOffline();
        int feedSwitch = getInstance().getFeedSwitch(ctx);
        if (offline || feedSwitch != 1) {
            return null;
        }
        ArrayList<AdItem> validAds = new ArrayList<>();
        ArrayList<AdItem> ads = AccountStore.getInstance(ctx).getAds(1);
        if (ads != null && ads.size() > 0) {
            Iterator it = ads.iterator();
            while (it.hasNext()) {
                AdItem item = (AdItem) it.next();
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "/TubarPicture/ADS/", CacheKeys.toFileName(item.url));
                if (file.exists()) {
                    if (file.length() > 0) {
                        validAds.add(item);
                    }
                }
            }
        }
        // Collections.sort is stable, so ads of equal weight keep their stored order; when no
        // image is cached the result is an empty list, while null means offline or switched off.
        Collections.sort(validAds, new FeedOrderComparator(this));
        return validAds;
    }

    public void setFeedInterval(Context ctx, int interval) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("pref_feed_interval", interval).commit();
    }

    public void refreshAds(Context ctx) {
        new RefreshAdsThread(this, ctx).start();
    }

    public int getCoverSwitch(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getInt("pref_cover_swtich", 0);
    }

    public int getFeedSwitch(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getInt("pref_feed_swtich", 0);
    }

    public int getFeedInterval(Context ctx) {
        // The feed interval is 10 when never set; both switches read 0 when never set, which
        // counts as off.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getInt("pref_feed_interval", 10);
    }

    public void setCoverSwitch(Context ctx, int switchValue) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("pref_cover_swtich", switchValue).commit();
    }
}
