/*
 * Receives pages of subscribed albums for MyView's pictures pane and writes them into pictureList,
 * pictureCursor and pictureAdapter, then ends the pull view's header or footer state. All view
 * work is posted to view.handler rather than done on the calling thread.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.manager.callback.ScribeCallback;
import com.valtatix.tubar.model.Album;

import java.util.ArrayList;

/** Subscribed albums for MyView's third tab, 10 per page; loadMore appends, otherwise the page replaces. */
class PictureListCallback implements ScribeCallback {
    final MyView view;
    private final boolean loadMore;

    PictureListCallback(MyView view, boolean loadMore) {
        this.view = view;
        this.loadMore = loadMore;
    }

    @Override
    public void onResult(final ArrayList items, int total, final boolean hasMore, boolean cached) {
        // A load-more page may come twice (stored, then fresh); only the fresh one is appended.
        if (loadMore && cached) {
            return;
        }
        view.handler.post(new Runnable() {
            @Override
            public void run() {
                // A first page replaces what is there, so a stored page followed by a fresh one
                // ends as the fresh one only.
                if (!loadMore) {
                    view.pictureList.clear();
                }
                if (items != null) {
                    view.pictureList.addAll(items);
                    if (!items.isEmpty()) {
                        // The cursor moves to the last album received. An empty or null page
                        // leaves it as it was, so the next load-more starts from the same place.
                        view.pictureCursor = (Album) items.get(items.size() - 1);
                    }
                }
                view.pictureAdapter.setItems(view.pictureList);
                if (loadMore) {
                    view.picturePullView.onFooterRefreshComplete(hasMore);
                } else {
                    view.picturePullView.onHeaderRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onError(int code) {
        view.handler.post(new Runnable() {
            @Override
            public void run() {
                // Both states are ended because this callback does not check which kind of request
                // failed; the footer gets false.
                view.picturePullView.onHeaderRefreshComplete();
                view.picturePullView.onFooterRefreshComplete(false);
            }
        });
    }
}
