/*
 * Runs one background offline download at a time. start resets the counters, then a worker thread
 * pages through the API to list up to count pictures and saves each one into the offline folder
 * under its CacheKeys name. Progress comes from the shared pictures list and the volatile done and
 * savedBytes counters, which getProgress turns into one row. Stopping only sets a flag that both
 * the paging loop and the download loop check before each step. When a run ends, the offline prefs
 * flag is set if any file was saved, and the end is tracked with the saved count.
 */
package com.valtatix.tubar.manager.request;

import android.content.Context;
import android.os.Environment;

import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.api.result.TimelinePage;
import com.valtatix.tubar.manager.api.result.WallPage;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.model.ItemInfo;
import com.valtatix.tubar.manager.cache.CacheKeys;
import com.valtatix.tubar.util.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Offline download: fetches the first N pictures of the home wall, a category or the wallpaper
 * album page by page and stores them in the offline folder, one run at a time.
 */
public class CacheController {
    /**
     * Resolved under the external storage root. Names come from CacheKeys, like DiskCache, but in
     * a separate folder.
     */
    private static final String OFFLINE_DIR = "/TubarPicture/OFFLINE/";
    /**
     * Pictures requested per API call; the last page is trimmed so the list never exceeds count.
     */
    private static final int PAGE_SIZE = 20;
    private static CacheController instance;

    /**
     * Alive only while a run is in progress; start refuses a new run while it is.
     */
    private Thread worker;
    /**
     * volatile so the worker sees a stop set from another thread.
     */
    private volatile boolean stopped;
    /** Pictures of the current or last run. */
    private ArrayList pictures = new ArrayList();
    /** The row of a finished run whose picture list clearAll freed. */
    private ItemInfo finishedRun;
    /** Pictures of that run handled so far and the bytes saved for them. */
    private volatile int done;
    private volatile long savedBytes;

    public static synchronized CacheController getInstance() {
        if (instance == null) {
            instance = new CacheController();
        }
        return instance;
    }

    public synchronized boolean isOfflineRunning() {
        return worker != null && worker.isAlive();
    }

    /** The run stops before its next picture. */
    public synchronized void stopOffline(Context ctx) {
        // Only the flag is set: a picture already downloading finishes first, and the end tracking
        // still runs.
        stopped = true;
    }

    /**
     * The current or last run as a row of the offline list: pictures listed, share done in percent
     * (one decimal) and bytes saved; null before any run.
     */
    public synchronized ItemInfo getProgress() {
        // An empty list means nothing has been listed yet or clearAll freed it, so the saved row,
        // possibly null, is returned.
        if (pictures.isEmpty()) {
            return finishedRun;
        }
        ItemInfo info = new ItemInfo();
        info.number = pictures.size();
        info.imageUrl = ((ImageItem) pictures.get(0)).imageUrl;
        // Per-mille done, capped at 1000: 7 of 20 gives 350, shown as 35.0, and 1 of 3 gives 333,
        // shown as 33.3.
        int permille = Math.min(1000, done * 1000 / info.number);
        info.progressInteger = permille / 10;
        info.progressDecimal = permille % 10;
        info.size = savedBytes;
        return info;
    }

    /** Frees the picture list of a finished run; its row stays in the offline list. */
    public synchronized void clearAll() {
        // While a run is alive nothing is freed, so its progress keeps coming from the live list.
        if (!isOfflineRunning()) {
            // The snapshot is taken before the list is replaced, so the row keeps the run's final
            // numbers.
            finishedRun = getProgress();
            pictures = new ArrayList();
        }
    }

    /** The home wall. */
    public void downloadOffline(Context ctx, int count) {
        // Type 0 calls fetchWall, which takes no target, so the empty string is never used.
        start(ctx, 0, "", count);
    }

    /** A category (classification) by id. */
    public void downloadOffline(Context ctx, String targetId, int count) {
        start(ctx, 1, targetId, count);
    }

    /** A picture stream (the wallpaper page) by id. */
    public void downloadOfflineAlbum(Context ctx, String targetId, int count) {
        // Type 3 pages through fetchTimeline instead of a wall page.
        start(ctx, 3, targetId, count);
    }

    private synchronized void start(final Context ctx, final int type, final String target,
                                    final int count) {
        // A start while a run is alive is ignored, and the caller gets no signal.
        if (isOfflineRunning()) {
            return;
        }
        stopped = false;
        done = 0;
        savedBytes = 0;
        finishedRun = null;
        // The application context is held instead of the caller's, so the long-lived thread keeps
        // no reference to a screen.
        final Context app = ctx.getApplicationContext();
        final ArrayList list = new ArrayList();
        // The list is published before the thread fills it, so getProgress sees its size grow
        // during listing.
        pictures = list;
        worker = new Thread() {
            @Override
            public void run() {
                File dir = new File(Environment.getExternalStorageDirectory(), OFFLINE_DIR);
                dir.mkdirs();
                int saved = 0;
                try {
                    collect(app, type, target, count, list);
                    // A stop ends the loop before the next picture; listed pictures not yet
                    // reached stay undownloaded.
                    for (int i = 0; i < list.size() && !stopped; i++) {
                        String url = ((ImageItem) list.get(i)).imageUrl;
                        File file = new File(dir, CacheKeys.toFileName(url));
                        // A non-empty file from an earlier run is reused, so repeated runs fetch
                        // only what is missing.
                        if (file.length() == 0) {
                            new ImageDownloader(null).download(file, url);
                        }
                        // Counted only when the file ended up non-empty.
                        if (file.length() > 0) {
                            saved++;
                            savedBytes += file.length();
                        }
                        // done counts pictures handled, saved or not, so progress can reach 100
                        // percent with fewer files saved.
                        done = i + 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The prefs flag is set only when this run saved at least one file.
                if (saved > 0) {
                    ManagerProvider.getPrefsManager(app).setHasOffline(true);
                }
                // Tracking runs at every end, including a stop or a caught exception, with the
                // saved count as a string.
                EventTracker.getInstance().trackOfflineEnd(app, String.valueOf(saved));
            }
        };
        worker.start();
    }

    /** Pages through the source until count pictures are listed or it has no further page. */
    private void collect(Context ctx, int type, String target, int count, ArrayList out) {
        ApiClient api = ApiClient.getInstance(ctx);
        // An empty cursor asks for the first page.
        String cursor = "";
        while (out.size() < count && !stopped) {
            ArrayList page = new ArrayList();
            // Remembered so that a source returning the same cursor again ends the loop instead of
            // repeating it forever.
            String last = cursor;
            if (type == 3) {
                TimelinePage p = api.fetchTimeline(target, "", cursor, PAGE_SIZE, "");
                if (p != null && p.items != null) page.addAll(p.items);
                // For a timeline, the next cursor is the info.id of the last picture on the page.
                if (!page.isEmpty()) cursor = ((ImageItem) page.get(page.size() - 1)).info.id;
            } else {
                WallPage p = type == 1 ? api.fetchClassification(target, "", cursor, PAGE_SIZE, "")
                        : api.fetchWall("", cursor, PAGE_SIZE, "");
                // A wall page that is missing or has no albums ends the listing at once.
                if (p == null || p.items == null || p.items.isEmpty()) break;
                Album album = null;
                // Albums are visited in map order and all their pictures appended; afterwards
                // album is the last key, whose pageToken becomes the cursor.
                for (Iterator it = p.items.keySet().iterator(); it.hasNext(); ) {
                    album = (Album) it.next();
                    page.addAll((ArrayList) p.items.get(album));
                }
                // Without hasMore the cursor becomes null, and the loop ends after this page.
                cursor = p.hasMore ? album.pageToken : null;
            }
            if (page.isEmpty()) break;
            // Trims the last page: count 50 with pages of 20 takes 20, then 20, then 10 of the
            // third page.
            for (int i = 0; i < page.size() && out.size() < count; i++) {
                out.add(page.get(i));
            }
            if (cursor == null || cursor.equals(last)) break;
        }
    }
}
