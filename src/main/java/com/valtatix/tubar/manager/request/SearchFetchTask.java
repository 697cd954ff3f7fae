/*
 * Runs one search request and reports it, calling onStart first and then onSuccess when the result
 * is non-empty. A null or empty result reports onError(1) if no topic was given and onError(2) if
 * one was. Exceptions report onError(0).
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.manager.callback.ItemsCallback;
import com.valtatix.tubar.manager.api.ApiClient;

import java.util.ArrayList;

class SearchFetchTask implements Runnable {
    final ContentManager owner;
    private final String keyword;
    private final ImageItem topic;
    private final int page;
    private final String extra;
    private final String extra2;
    private final ItemsCallback callback;

    SearchFetchTask(final ContentManager owner, final ItemsCallback callback, final String keyword,
                    final ImageItem topic, final int page,
                    final String extra, final String extra2) {
        this.owner = owner;
        this.callback = callback;
        this.keyword = keyword;
        this.topic = topic;
        this.page = page;
        this.extra = extra;
        this.extra2 = extra2;
    }

    @Override
    public void run() {
        try {
            if (callback != null) {
                callback.onStart();
            }

            // A missing topic is sent as an empty id. keyword, page, extra and extra2 pass through
            // unchanged.
            ArrayList<ImageItem> result = ApiClient.getInstance(owner.context).fetchSearch(this.keyword, this.topic ==
                             null ? "" : this
                            .topic.info.id, this.page,
                    extra, extra2);
            // The code for an empty result depends only on whether topic is null, not on the
            // keyword or page.
            if ((result == null || result.size() <= 0)) {
                if (topic == null) {
                    if (callback != null) {
                        callback.onError(1);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(2);
                    }
                }

            } else {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(0);
            }
            e.printStackTrace();
        }
    }
}
