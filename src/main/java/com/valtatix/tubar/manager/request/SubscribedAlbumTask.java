/*
 * Serves a subscribed-album page in two steps. First, a cache token stored under a key built from
 * the album id, both filter ids and the page size is exchanged for the cached page. Then the live
 * page is fetched and its token is stored under the same key. The listener may therefore hear
 * onResult twice, cached first, or a cached result followed by onError.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.cache.CacheEntry;
import com.valtatix.tubar.manager.callback.ScribeCallback;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.api.response.AlbumPage;

/**
 * Loads one page of a subscribed album; a cached page may be delivered first, then the fresh one.
 */
class SubscribedAlbumTask implements Runnable {
    final ShareManager outer;
    private final String albumId;
    /**
     * Only the id of each filter album is used; null stands for no filter and is sent as "".
     */
    private final Album firstFilter;
    private final ScribeCallback listener;
    private final int pageSize;
    private final Album secondFilter;

    SubscribedAlbumTask(ShareManager shareManager, String albumId, Album firstFilter, Album secondFilter, int pageSize, ScribeCallback scribeCallback) {
        this.outer = shareManager;
        this.albumId = albumId;
        this.firstFilter = firstFilter;
        this.secondFilter = secondFilter;
        this.pageSize = pageSize;
        this.listener = scribeCallback;
    }

    @Override
    public void run() {
        try {
            // The key joins album id, both filter ids ("" when null) and page size, e.g. album
            // "a1", no first filter, second "b", page size 2 gives "getScribedAlbum_a1__b_2".
            CacheEntry cacheToken = AccountStore.getInstance(this.outer.context).getCache("getScribedAlbum_" + this.albumId + "_" + (this.firstFilter == null ? "" : this.firstFilter.id) + "_" + (this.secondFilter == null ? "" : this.secondFilter.id) + "_" + this.pageSize);
            // With no stored token the cached step is skipped and only the live page is delivered.
            if (cacheToken != null) {
                AlbumPage cached = ApiClient.getInstance(this.outer.context).fetchCachedSubscriptions(cacheToken.token);
                // A cached page that is null or has success false is ignored silently, and the
                // live fetch still runs.
                if (cached != null && cached.success && this.listener != null) {
                    // The last argument is true for the cached page, and the fresh page below
                    // passes false, so the listener may get two results.
                    this.listener.onResult(cached.items, cached.total, cached.hasMore, true);
                }
            }
            // Runs whether or not a cached page was delivered. An exception in the cached step,
            // however, jumps to the catch and skips it.
            AlbumPage page = ApiClient.getInstance(this.outer.context).fetchSubscriptions(this.albumId, this.firstFilter == null ? "" : this.firstFilter.id, this.secondFilter == null ? "" : this.secondFilter.id, this.pageSize);
            if (page != null && page.success) {
                if (this.listener != null) {
                    this.listener.onResult(page.items, page.total, page.hasMore, false);
                }
                CacheEntry entity = new CacheEntry();
                // This key must match the lookup key above, or the cached page is never found.
                entity.key = "getScribedAlbum_" + this.albumId + "_" + (this.firstFilter == null ? "" : this.firstFilter.id) + "_" + (this.secondFilter == null ? "" : this.secondFilter.id) + "_" + this.pageSize;
                // The token from the live reply is what the next run exchanges for the cached
                // page.
                entity.token = page.token;
                // The cache token is replaced only after a successful fetch.
                AccountStore.getInstance(this.outer.context).putCache(entity);
            } else if (this.listener != null) {
                // Error code 1 means the fetch returned null or failed; code 0 below means an
                // exception.
                this.listener.onError(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception in either step ends the run with error 0, even if a cached page was
            // already delivered.
            if (this.listener != null) {
                this.listener.onError(0);
            }
        }
    }
}
