/*
 * Receives news pages from the news service and posts the result to the activity's handler: a
 * NewsDataUpdater on success, or a NewsErrorUpdater with the error state. List changes therefore
 * happen on that handler's thread. loadMore is fixed for each request and tells the updater
 * whether the page goes at the bottom or the top.
 */
package com.valtatix.tubar.views2;

import java.util.ArrayList;

import com.valtatix.tubar.manager.callback.DataCallback;

class NewsDataCallback implements DataCallback {
    final TuBaNewsActivity activity;

    boolean loadMore = false;

    public NewsDataCallback(TuBaNewsActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @SuppressWarnings({"ConstantConditions", "unchecked"})
    @Override
    public void onDataLoaded(ArrayList list, boolean hasMore, int totalCount) {
        activity.handler.post(new NewsDataUpdater(this, list, hasMore));

    }

    @Override
    public void onError(int state) {
        activity.handler.post(new NewsErrorUpdater(this, state));
    }
}
