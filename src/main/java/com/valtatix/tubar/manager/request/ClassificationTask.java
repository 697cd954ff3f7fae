package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.cache.CacheEntry;
import com.valtatix.tubar.manager.callback.WallLoadListener;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.api.result.WallPage;

/**
 * Same cached-then-fresh flow as WallTask, but the request also carries a category.
 */
class ClassificationTask implements Runnable {
    final ContentManager owner;
    private final String uid;
    private final String type;
    private final int page;
    private final String extra;
    private final WallLoadListener callback;
    private final String category;

    ClassificationTask(final ContentManager owner, final String uid, final String type,
                       final int feedPerPage, final String newest,
                       final WallLoadListener param1,
                       final String category) {
        this.owner = owner;
        this.uid = uid;
        this.type = type;
        this.page = feedPerPage;
        this.extra = newest;
        this.callback = param1;
        this.category = category;
    }

    @Override
    public void run() {
        try {
            WallPage result = null;
            ApiClient client = null;
            // Example: category "c1", uid "u1", type "hot", page 2 and extra "x" give
            // "getClassification_c1_u1_hot_2_x". StringBuilder appends a null part as "null".
            String cacheKey = new StringBuilder()
                    .append("getClassification").append("_").append(this.category).append("_")
                    .append(this.uid).append("_")
                    .append(this.type).append("_")
                    .append(this.page).append("_")
                    .append(this.extra).toString();
            AccountStore store = AccountStore.getInstance(owner.context);
            CacheEntry caches = store.getCache(cacheKey);
            if (caches != null) {
                client = ApiClient.getInstance(owner.context);
                result = client.parseWall(caches.value);
                if (callback != null) {
                    callback.onDataLoaded(result.items, result.total, result.cursor, false);
                }
            }
            client = ApiClient.getInstance(owner.context);
            // The response is a WallPage, so cached entries are rebuilt with parseWall, as in
            // WallTask.
            result = client.fetchClassification(this.category, this.uid, this.type,
                    this.page, this.extra);
            if (callback != null) {
                callback.onDataLoaded(result.items, result.total, result.cursor, true);
            }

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
