package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.NewsEntry;
import com.valtatix.tubar.manager.callback.DataCallback;
import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.api.response.PageResult;

/**
 * Loads one page of items for up to two categories.
 */
class FetchPageTask implements Runnable {
    final ShareManager outer;
    private final DataCallback callback;
    private final NewsEntry first;
    private final int pageIndex;
    private final NewsEntry second;

    FetchPageTask(ShareManager shareManager, NewsEntry category, NewsEntry category2, int i, DataCallback dataCallback) {
        this.outer = shareManager;
        this.first = category;
        this.second = category2;
        this.pageIndex = i;
        this.callback = dataCallback;
    }

    @Override
    public void run() {
        try {
            // A missing category is sent as "".
            PageResult page = ApiClient.getInstance(this.outer.context).fetchPage(this.first == null ? "" : this.first.id, this.second == null ? "" : this.second.id, this.pageIndex);
            if (page != null) {
                if (this.callback != null) {
                    this.callback.onDataLoaded(page.items, page.hasMore, page.total);
                }
            } else if (this.callback != null) {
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
