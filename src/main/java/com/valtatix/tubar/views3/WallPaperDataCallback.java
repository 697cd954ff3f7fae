/*
 * Receives first-page results for the wallpaper list and applies them through the list's handler.
 */
package com.valtatix.tubar.views3;

import com.valtatix.tubar.manager.callback.ListCallback;

import android.view.View;

import java.util.ArrayList;

/**
 * Delivers first-page results to the list. A failure ends the refresh and, with nothing listed,
 * shows the retry hint.
 */
class WallPaperDataCallback implements ListCallback
{
    final WallPaperListView listView;
    WallPaperDataCallback(WallPaperListView listView)
    {
        this.listView = listView;
    }

    @Override
    public void onError()
    {
        listView.handler.post(new Runnable() {
            @Override
            public void run() {
                listView.refreshView.onHeaderRefreshComplete();
                // With nothing listed, the refresh view is swapped for contentLayout;
                // WallPaperRetryListener reverses that swap before loading again.
                if (listView.posts == null || listView.posts.isEmpty()) {
                    listView.refreshView.setVisibility(View.GONE);
                    listView.contentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onLoaded(final ArrayList posts, boolean fresh)
    {
        // The fresh flag is passed on so WallPaperDataRunnable stamps the refresh time only for
        // network data.
        listView.handler.post(new WallPaperDataRunnable(this, posts, fresh));
    }
}
