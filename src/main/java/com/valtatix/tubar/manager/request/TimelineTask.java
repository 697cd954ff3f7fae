/*
 * Loads one page of a timeline for a source in the background and reports it through ListCallback.
 * It shows any cached copy first and then the fresh one. The cache key combines every request
 * argument, and the fresh response's raw text is saved under it after the callback. Any exception,
 * including one thrown by the callback, ends the run with onError and a printed stack trace.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.cache.CacheEntry;
import com.valtatix.tubar.manager.callback.ListCallback;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.api.result.TimelinePage;

class TimelineTask implements Runnable {
    final ContentManager owner;
    private final String uid;
    private final String cursor;
    private final int pageSize;
    private final String extra;
    private final ListCallback callback;
    private final String source;

    TimelineTask(final ContentManager owner, final String uid, final String cursor,
                 final int pageSize, final String extra, final ListCallback callback, final
                 String source) {
        this.owner = owner;
        this.uid = uid;
        this.cursor = cursor;
        this.pageSize = pageSize;
        this.extra = extra;
        this.callback = callback;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            TimelinePage result = null;
            ApiClient client = null;

            // No separator follows the prefix. Source "c1", uid "u1", cursor "a", page size 2 and extra "x"
            // give "getTimelinec1_u1_a_2_x".
            String cacheKey = new StringBuilder().append("getTimeline").append(this.source).append("_")
                    .append(this.uid).append("_").append(this.cursor).append("_")
                    .append(this.pageSize).append("_").append(this.extra).toString();
            AccountStore store = AccountStore.getInstance(owner.context);
            CacheEntry caches = store.getCache(cacheKey);
            // A cache hit produces onLoaded(items, false). The fetch still runs, so listeners must
            // accept two deliveries for one request.
            if (caches != null) {
                client = ApiClient.getInstance(owner.context);
                result = client.parseTimeline(caches.value);
                if (callback != null) {
                    callback.onLoaded(result.items, false);
                }
            }
            // If this fetch fails after a cached delivery, the listener sees the stale page and
            // then onError, and the stored entry stays as it was.
            client = ApiClient.getInstance(owner.context);
            result = client.fetchTimeline(this.source, this.uid, this.cursor,
                    this.pageSize, this.extra);
            if (callback != null) {
                callback.onLoaded(result.items, true);
            }

            // The entry is written only after the fresh delivery returns normally. A callback that
            // throws skips the write.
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
