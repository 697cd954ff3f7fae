package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.cache.CacheEntry;
import com.valtatix.tubar.manager.callback.WallLoadListener;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.api.result.WallPage;

/**
 * Loads a wall page. The cached copy, if any, is delivered first with flag false. The API is then
 * called, the fresh page delivered with flag true, and the cache overwritten.
 */
class WallTask implements Runnable {
    final ContentManager owner;
    private final String uid;
    private final String type;
    private final int page;
    private final String extra;
    private final WallLoadListener callback;

    WallTask(final ContentManager owner, final String uid, final String type,
             final int feedPerPage, final String newest, final WallLoadListener param1) {
        this.owner = owner;
        this.uid = uid;
        this.type = type;
        this.page = feedPerPage;
        this.extra = newest;
        this.callback = param1;
    }

    @Override
    public void run() {
        try {
            WallPage result = null;
            ApiClient client = null;
            // Example: uid "u1", type "hot", page 2 and extra null give "getWall_u1_hot_2_null".
            // Null parts become "null" in string concatenation.
            String cacheKey = "getWall" + "_"
                    + this.uid + "_"
                    + type + "_"
                    + page + "_"
                    + extra;
            AccountStore store = AccountStore.getInstance(owner.context);
            CacheEntry caches = store.getCache(cacheKey);
            // If the cached value fails to parse, the exception skips the network fetch entirely.
            if (caches != null) {
                client = ApiClient.getInstance(owner.context);
                result = client.parseWall(caches.value);
                if (callback != null) {
                    callback.onDataLoaded(result.items, result.total, result.cursor, false);
                }
            }
            client = ApiClient.getInstance(owner.context);
            result = client.fetchWall(this.uid, type,
                    page, this.extra);
            if (callback != null) {
                callback.onDataLoaded(result.items, result.total, result.cursor, true);
            }

            // The fresh response is cached even when it holds no items. A failed fetch leaves the
            // old entry in place.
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
