/*
 * Loads one page of a category wall in the background. It delivers a cached copy first when one
 * exists, then a fresh copy from ApiClient. A cache key built from every request argument links
 * the two: the fresh response's raw text is stored under it, so the next identical request can
 * show it at once. Callbacks run on whatever thread executes run(), and any exception ends the run
 * with onError and a printed stack trace.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.cache.CacheEntry;
import com.valtatix.tubar.manager.callback.WallLoadListener;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.api.result.WallPage;

class ClassificationTask implements Runnable {
    final ContentManager owner;
    private final String uid;
    private final String cursor;
    private final int pageSize;
    private final String extra;
    private final WallLoadListener callback;
    private final String category;

    ClassificationTask(final ContentManager owner, final String uid, final String cursor,
                       final int pageSize, final String extra,
                       final WallLoadListener callback,
                       final String category) {
        this.owner = owner;
        this.uid = uid;
        this.cursor = cursor;
        this.pageSize = pageSize;
        this.extra = extra;
        this.callback = callback;
        this.category = category;
    }

    @Override
    public void run() {
        try {
            WallPage result = null;
            ApiClient client = null;
            // Example: category "c1", uid "u1", cursor "p9", page size 2 and extra "x" give
            // "getClassification_c1_u1_p9_2_x". StringBuilder appends a null part as "null".
            String cacheKey = new StringBuilder()
                    .append("getClassification").append("_").append(this.category).append("_")
                    .append(this.uid).append("_")
                    .append(this.cursor).append("_")
                    .append(this.pageSize).append("_")
                    .append(this.extra).toString();
            AccountStore store = AccountStore.getInstance(owner.context);
            CacheEntry caches = store.getCache(cacheKey);
            // A cache hit reports the parsed page with the final flag false. The network fetch
            // follows regardless, so one request can produce two onDataLoaded calls, first stale
            // and then fresh.
            if (caches != null) {
                client = ApiClient.getInstance(owner.context);
                result = client.parseWall(caches.value);
                if (callback != null) {
                    callback.onDataLoaded(result.items, result.hasMore, result.remaining, false);
                }
            }
            // If the fetch throws after a cached page was delivered, the listener receives
            // onDataLoaded(..., false) followed by onError. The stored entry is not replaced.
            client = ApiClient.getInstance(owner.context);
            result = client.fetchClassification(this.category, this.uid, this.cursor,
                    this.pageSize, this.extra);
            if (callback != null) {
                callback.onDataLoaded(result.items, result.hasMore, result.remaining, true);
            }

            // The entry is written only after the fresh callback returns. A listener that throws
            // in onDataLoaded(..., true) therefore skips the write and also triggers onError.
            CacheEntry cache = new CacheEntry();
            cache.key = cacheKey;
            cache.value = result.raw;
            store.putCache(cache);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError();
            }
            e.printStackTrace();
        }
    }
}
