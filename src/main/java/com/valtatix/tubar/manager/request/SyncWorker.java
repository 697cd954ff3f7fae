/*
 * Runs background work on plain threads from one application-wide instance. start() fetches the
 * pager ads into a volatile list that getAd() reads without locking. fetchFunctionToggle() hands
 * the server's answer to a listener. downloadPictures() fills the picture cache folder, and
 * cancel() sets the flag of the most recent download run. Every listener call arrives on the
 * worker thread, not the main thread.
 */
package com.valtatix.tubar.manager.request;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.listener.ProgressListener;
import com.valtatix.tubar.manager.listener.ToggleListener;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.manager.cache.CacheKeys;
import com.valtatix.tubar.util.ImageDownloader;

import java.io.File;
import java.util.ArrayList;

/**
 * Background jobs that are not tied to one screen: the ads between big pictures, the server's
 * function toggle and the picture pre-download of the game guide.
 */
public class SyncWorker {
    /**
     * Created lazily under the class lock in getInstance; later calls ignore their context
     * argument.
     */
    private static SyncWorker instance;

    private final Context context;
    /** Ad items (type 1) for the big-picture pager, filled by start(). */
    private volatile ArrayList ads;
    /** Set by cancel(); each download run checks its own flag. */
    private volatile boolean[] cancelled = new boolean[1];

    private SyncWorker(Context context) {
        // Keeping only the application context lets the singleton outlive the activity that first
        // asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized SyncWorker getInstance(Context context) {
        if (instance == null) {
            instance = new SyncWorker(context);
        }
        return instance;
    }

    /** Loads the pager ads in the background; until they arrive getAd returns null. */
    public void start() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The whole list is assigned at once, so getAd sees either null or the
                    // complete result. On failure ads stays null and getAd keeps returning null.
                    ads = ApiClient.getInstance(context).fetchPageAds();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * The ad for the n-th new page: one every getIntervalAdPre() pages, the loaded ads taken in
     * turn; null for the pages between.
     */
    public ImageItem getAd(int n) {
        // The volatile field is read once so the size and the lookup below use the same list.
        ArrayList list = ads;
        int interval = ManagerProvider.getPrefsManager(context).getIntervalAdPre();
        if (list == null || list.isEmpty() || interval <= 0 || n <= 0 || n % interval != 0) {
            return null;
        }
        // Example with interval 3 and two ads: n=3 gives index (1-1)%2=0 and n=6 gives 1. n=9
        // wraps back to 0, and n=4 was already rejected by the remainder test.
        return (ImageItem) list.get((n / interval - 1) % list.size());
    }

    public void fetchFunctionToggle(final String channel, final String version,
                                    final ToggleListener listener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Boolean on = ApiClient.getInstance(context).fetchFunctionToggle(channel, version);
                    // A null answer leaves the listener uncalled, and exceptions are swallowed
                    // too, so the listener may never hear anything.
                    if (on != null) {
                        listener.onToggle(on);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Downloads the pictures into the image cache folder, skipping those already there.
     * onTick gets the number still to load; onFinish (onError if some picture failed) does not come
     * after cancel().
     */
    public void downloadPictures(final ArrayList pictures, final ProgressListener listener) {
        // Each run owns a fresh flag, and publishing it through cancelled lets cancel() reach this
        // run. A later call replaces it, so cancel() then reaches only the newest run.
        final boolean[] flag = new boolean[1];
        cancelled = flag;
        new Thread() {
            @Override
            public void run() {
                int max = pictures.size();
                if (listener != null) listener.onStart();
                File dir = new File(Environment.getExternalStorageDirectory(), "/TubarPicture/CACHE/");
                dir.mkdirs();
                boolean failed = false;
                // The flag is checked before each picture, so a cancel takes effect after the
                // current download returns.
                for (int i = 0; i < max && !flag[0]; i++) {
                    // Example with 5 pictures: onTick sees 5, 4, 3, 2, 1, and onProgress sees 1 of
                    // 5 up to 5 of 5.
                    if (listener != null) listener.onTick(max - i);
                    String url = ((ImageItem) pictures.get(i)).imageUrl;
                    try {
                        File file = new File(dir, CacheKeys.toFileName(url));
                        // A missing file and an empty file both have length 0, so both are
                        // downloaded; a non-empty file counts as cached.
                        if (file.length() == 0) {
                            new ImageDownloader(null).download(file, url);
                        }
                    } catch (Exception e) {
                        // One failure does not stop the loop; it only turns the final report into
                        // onError.
                        failed = true;
                        e.printStackTrace();
                    }
                    if (listener != null) listener.onProgress(i + 1, max);
                }
                // A cancelled run reports neither onFinish nor onError.
                if (!flag[0] && listener != null) {
                    if (failed) {
                        listener.onError();
                    } else {
                        listener.onFinish();
                    }
                }
            }
        }.start();
    }

    public void cancel() {
        cancelled[0] = true;
    }

    /** Remembers that the user skipped the game guide. */
    public void setGuideSkipped() {
        // commit() writes synchronously, so the flag is stored when this returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("GUIDE_SKIPPED", true).commit();
    }
}
