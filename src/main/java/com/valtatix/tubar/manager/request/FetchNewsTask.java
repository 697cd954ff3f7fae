/*
 * Fetches a news page through the API client from the ids of two anchor entries and a page size.
 * It forwards the page's items, hasMore flag and total to the DataCallback, or error code 0 on any
 * failure.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.NewsEntry;
import com.valtatix.tubar.manager.callback.DataCallback;
import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.api.response.NewsPage;

/**
 * Loads one page of news entries, anchored on the first or last entry shown.
 */
class FetchNewsTask implements Runnable {
    final ShareManager outer;
    private final DataCallback callback;
    /**
     * Either anchor may be null; only its id is ever read.
     */
    private final NewsEntry first;
    /**
     * Passed straight to the request as the number of entries asked for.
     */
    private final int pageSize;
    private final NewsEntry last;

    FetchNewsTask(ShareManager shareManager, NewsEntry first, NewsEntry last, int pageSize, DataCallback dataCallback) {
        this.outer = shareManager;
        this.first = first;
        this.last = last;
        this.pageSize = pageSize;
        this.callback = dataCallback;
    }

    @Override
    public void run() {
        try {
            // A missing anchor entry is sent as "".
            NewsPage page = ApiClient.getInstance(this.outer.context).fetchNews(this.first == null ? "" : this.first.id, this.last == null ? "" : this.last.id, this.pageSize);
            if (page != null) {
                if (this.callback != null) {
                    this.callback.onDataLoaded(page.items, page.hasMore, page.total);
                }
            } else if (this.callback != null) {
                // Error code 0 is used both here, for a null page, and for an exception below, so
                // the callback cannot tell the two apart.
                this.callback.onError(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onError(0);
            }
        }
    }
}
