/*
 * Receives next-page results for the wallpaper list and applies them through the list's handler.
 */
package com.valtatix.tubar.views3;

import com.valtatix.tubar.manager.callback.ListCallback;

import java.util.ArrayList;

/**
 * Delivers next-page results to the list. A failure only ends the footer refresh.
 */
class WallPaperPageCallback implements ListCallback
{
    final WallPaperListView listView;
    WallPaperPageCallback(WallPaperListView listView)
    {
        this.listView = listView;
    }

    @Override
    public void onError()
    {
        listView.handler.post(new Runnable() {
            @Override
            public void run() {
                // Passing true keeps paging open after a failure, so the footer can be pulled
                // again; only an empty page passes false.
                listView.refreshView.onFooterRefreshComplete(true);
            }
        });
    }

    @Override
    public void onLoaded(final ArrayList posts, boolean fresh)
    {
        listView.handler.post(new WallPaperPageRunnable(this, fresh, posts));
    }
}
