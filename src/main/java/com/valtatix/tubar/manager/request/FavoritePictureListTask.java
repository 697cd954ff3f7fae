/*
 * Loads a page of favorite pictures for a user, optionally narrowed by two parent items, and
 * reports to a DataListener after onStart. A token stored under a key built from the request is
 * first passed to fetchCachedFavorites, and a non-empty cached page is delivered with the last
 * onSuccess argument false. Fresh data is then fetched, delivered with true, and its token stored
 * under the same key so the next request of the same shape can answer from cache. The listener can
 * therefore receive onSuccess twice.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.model.cache.CacheEntry;
import com.valtatix.tubar.manager.callback.DataListener;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.api.result.PicturePage;

class FavoritePictureListTask implements Runnable {
    final ShareManager outer;
    private final DataListener listener;
    private final String userId;
    private final int pageSize;
    private final ImageItem parent1;
    private final ImageItem parent2;
    private final String kind;

    FavoritePictureListTask(ShareManager shareManager, DataListener dataListener, String userId, ImageItem parent1, ImageItem parent2, int pageSize, String kind) {
        this.outer = shareManager;
        this.listener = dataListener;
        this.userId = userId;
        this.parent1 = parent1;
        this.parent2 = parent2;
        this.pageSize = pageSize;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            if (this.listener != null) {
                this.listener.onStart();
            }
            // The key joins user id, both parent ids ("" when null) and page size, e.g. user
            // "u1", parent1 "p", no parent2, page size 0 gives "getFavoritePictureList_u1_p__0".
            CacheEntry cacheToken = AccountStore.getInstance(this.outer.context).getCache("getFavoritePictureList_" + this.userId + "_" + (this.parent1 == null ? "" : this.parent1.id) + "_" + (this.parent2 == null ? "" : this.parent2.id) + "_" + this.pageSize);
            if (cacheToken != null) {
                PicturePage cached = ApiClient.getInstance(this.outer.context).fetchCachedFavorites(cacheToken.token);
                if (cached != null && cached.items != null && cached.items.size() > 0 && this.listener != null) {
                    this.listener.onSuccess(cached.items, cached.total, false);
                }
            }
            PicturePage favoriteList = ApiClient.getInstance(this.outer.context).fetchFavorites(this.parent1 == null ? "" : this.parent1.id, this.parent2 == null ? "" : this.parent2.id, this.pageSize, this.userId, this.kind);
            // An empty fresh result reports onError(1) for a request with neither parent and
            // onError(2) when either parent was given; a cached page already sent is not
            // withdrawn.
            if (favoriteList.items != null && favoriteList.items.size() > 0) {
                if (this.listener != null) {
                    this.listener.onSuccess(favoriteList.items, favoriteList.total, true);
                }
                CacheEntry entity = new CacheEntry();
                // This key must match the one read above character for character, or the stored
                // token is never found again.
                entity.key = "getFavoritePictureList_" + this.userId + "_" + (this.parent1 == null ? "" : this.parent1.id) + "_" + (this.parent2 == null ? "" : this.parent2.id) + "_" + this.pageSize;
                entity.token = favoriteList.token;
                AccountStore.getInstance(this.outer.context).putCache(entity);
            } else if (this.parent1 == null && this.parent2 == null) {
                if (this.listener != null) {
                    this.listener.onError(1);
                }
            } else if (this.listener != null) {
                this.listener.onError(2);
            }
        } catch (Exception e) {
            // Any exception, including a null page from fetchFavorites, ends in onError(0).
            if (this.listener != null) {
                this.listener.onError(0);
            }
        }
    }
}
