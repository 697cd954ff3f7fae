/*
 * Loads one page of the wall for a uid in the background. It follows the same cache-then-network
 * sequence as ClassificationTask but has no category. Its keys start with "getWall" instead of
 * "getClassification", so the two tasks never share cache entries. Callbacks run on the thread
 * executing run(), and any exception ends in onError with a printed stack trace.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.cache.CacheEntry;
import com.valtatix.tubar.manager.callback.WallLoadListener;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.api.result.WallPage;

class WallTask implements Runnable {
    final ContentManager owner;
    private final String uid;
    private final String cursor;
    private final int pageSize;
    private final String extra;
    private final WallLoadListener callback;

    WallTask(final ContentManager owner, final String uid, final String cursor,
             final int pageSize, final String extra, final WallLoadListener callback) {
        this.owner = owner;
        this.uid = uid;
        this.cursor = cursor;
        this.pageSize = pageSize;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            WallPage result = null;
            ApiClient client = null;
            // Example: uid "u1", cursor "p9", page size 2 and extra null give "getWall_u1_p9_2_null".
            // Null parts become "null" in string concatenation.
            String cacheKey = "getWall" + "_"
                    + this.uid + "_"
                    + cursor + "_"
                    + pageSize + "_"
                    + extra;
            AccountStore store = AccountStore.getInstance(owner.context);
            CacheEntry caches = store.getCache(cacheKey);
            // A cache hit reports the parsed page with the final flag false. The fresh fetch below
            // runs in every case.
            if (caches != null) {
                client = ApiClient.getInstance(owner.context);
                result = client.parseWall(caches.value);
                if (callback != null) {
                    callback.onDataLoaded(result.items, result.hasMore, result.remaining, false);
                }
            }
            // If this fetch throws after a cached delivery, the listener receives the stale page
            // and then onError, and the cache is not updated.
            client = ApiClient.getInstance(owner.context);
            result = client.fetchWall(this.uid, cursor,
                    pageSize, this.extra);
            if (callback != null) {
                callback.onDataLoaded(result.items, result.hasMore, result.remaining, true);
            }

            // The raw fresh response is stored under the same key only after the listener has
            // handled it. A listener that throws skips the write.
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
