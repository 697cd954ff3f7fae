/*
 * Loads one page of pictures for an album and reports it to a DataListener, choosing the path by
 * album.source.type. Type 2 uses ApiClient with the same cache-then-network sequence as the other
 * tasks here. Type 1 queries LocalPictureQuery with no cache. Any other type receives only
 * onStart. The onError codes distinguish an exception (0), an empty unfiltered local result (1),
 * an empty filtered local result (2) and an empty fresh remote page (45004).
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.model.cache.CacheEntry;
import com.valtatix.tubar.manager.callback.DataListener;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.api.result.PicturePage;
import com.valtatix.tubar.manager.local.LocalPictureQuery;

import java.util.ArrayList;

class PictureListTask implements Runnable {
    final ContentManager owner;
    private final Album album;
    private final DataListener callback;
    private final ImageItem topic;
    private final ImageItem extraTopic;
    private final int pageSize;

    PictureListTask(final ContentManager owner, final DataListener callback,
                    final Album album, final ImageItem topic,
                    final ImageItem extraTopic, final int pageSize) {
        this.owner = owner;
        this.callback = callback;
        this.album = album;
        this.topic = topic;
        this.extraTopic = extraTopic;
        this.pageSize = pageSize;
    }

    @Override
    public void run() {
        try {
            if (callback != null) {
                callback.onStart();
            }

            PicturePage result = null;
            ArrayList list = null;
            ApiClient instance = ApiClient.getInstance(owner.context);

            // album and album.source must be non-null. Otherwise the exception path reports
            // onError(0).
            if (album.source.type == 2) {
                // Example: source id "7", topic id "3", no extra topic and page size 2 give
                // "getPictureListV2_7_3__2". A missing topic leaves an empty segment.
                String cacheKey = new StringBuilder()
                        .append("getPictureListV2_")
                        .append(album.source.id).append("_")
                        .append(topic == null ? "" : topic.info.id).append("_")
                        .append(extraTopic == null ? "" : extraTopic.info.id)
                        .append("_")
                        .append(pageSize)
                        .toString();

                // Deliver the cached page first, then the fresh one
                AccountStore store = AccountStore.getInstance(owner.context);
                CacheEntry caches = store.getCache(cacheKey);
                // A cached page is shown only if it has at least one item. An empty or null cached
                // list is skipped without any callback.
                if (caches != null) {
                    PicturePage cacheResult = instance
                            .parsePictures(caches.value);

                    ArrayList data = cacheResult.items;
                    if (data != null && data.size() > 0) {
                        if (callback != null) {
                            callback.onSuccess(data, cacheResult.total, false);
                        }
                    }
                }

                // Missing topics go to the API as null, while the cache key used an empty segment
                // for them. The two encodings differ, and each is used consistently in its own
                // place.
                result = instance.fetchPictures(this.album.source.id,
                        this.topic == null ? null : this.topic.info.id,
                        this.extraTopic == null ? null : this.extraTopic.info.id, this.pageSize);
                list = result.items;

                // An empty fresh page reports 45004 even after a cached page was delivered. The
                // old entry stays in the store, so it is offered again on the next request.
                if (list == null || list.size() < 1) {
                    if (callback != null) {
                        callback.onError(45004);
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(list, result.total, true);
                    }
                    // Only non-empty fresh results are cached.
                    CacheEntry cache = new CacheEntry();
                    cache.key = cacheKey;
                    cache.value = result.raw;
                    store.putCache(cache);
                }
            } else if (album.source.type == 1) {
                LocalPictureQuery query = new LocalPictureQuery(
                        owner.context, this.album, this.pageSize,
                        this.topic == null ? null : this.topic.info.id,
                        this.extraTopic == null ? null : this.extraTopic.info.id);
                ArrayList data = query.load();
                if (data != null && data.size() > 0) {
                    if (callback != null) {
                        // Local results always report a total of 1 with the final flag true, and
                        // no cached copy comes before them.
                        callback.onSuccess(data, 1, true);
                    }
                } else {
                    // With neither topic set, an empty local result gives code 1. With either
                    // topic set, it gives 2.
                    if (topic == null && extraTopic == null) {
                        if (callback != null) {
                            callback.onError(1);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception maps to onError(0), including a null album or source and a listener
            // that throws.
            if (callback != null) {
                callback.onError(0);
            }
        }
    }
}
