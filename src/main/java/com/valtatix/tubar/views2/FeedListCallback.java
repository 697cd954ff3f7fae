/*
 * Receives pages of collected pictures for MyView's feed tab and applies them on MyView's handler.
 * A refresh page replaces feedList and a load-more page appends to it. Afterwards feedCursor is
 * set to the last item and the matching header or footer spinner is ended. Errors end both
 * spinners.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.manager.callback.DataListener;
import com.valtatix.tubar.model.ImageItem;

import java.util.ArrayList;

/** Collected pictures for MyView's feed tab; loadMore appends, otherwise the page replaces. */
class FeedListCallback implements DataListener {
    final MyView view;
    /**
     * Fixed per request, so a refresh and a load-more each need their own callback instance.
     */
    private final boolean loadMore;

    FeedListCallback(MyView view, boolean loadMore) {
        this.view = view;
        this.loadMore = loadMore;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(final ArrayList items, int total, final boolean fresh) {
        // A load-more page may come twice (stored, then fresh); only the fresh one is appended.
        if (loadMore && !fresh) {
            return;
        }
        view.handler.post(new Runnable() {
            @Override
            public void run() {
                if (!loadMore) {
                    view.feedList.clear();
                }
                if (items != null) {
                    view.feedList.addAll(items);
                }
                // An empty list keeps the previous cursor rather than clearing it.
                if (!view.feedList.isEmpty()) {
                    view.feedCursor = (ImageItem) view.feedList.get(view.feedList.size() - 1);
                }
                view.feedAdapter.setItems(view.feedList);
                if (loadMore) {
                    // Passes whether this page brought any items; a null or empty page passes
                    // false.
                    view.feedPullView.onFooterRefreshComplete(items != null && !items.isEmpty());
                } else if (fresh) {
                    view.feedPullView.onHeaderRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onError(int code) {
        view.handler.post(new Runnable() {
            @Override
            public void run() {
                view.feedPullView.onHeaderRefreshComplete();
                view.feedPullView.onFooterRefreshComplete(false);
            }
        });
    }
}
