package com.valtatix.tubar.views3;

import com.valtatix.tubar.manager.listener.ListCallback;

import java.util.ArrayList;

/**
 * Delivers first-page results to the list. A failure is ignored.
 */
class WallPaperDataCallback implements ListCallback
{
    final WallPaperListView listView;
    WallPaperDataCallback(WallPaperListView listView)
    {
        this.listView = listView;
    }

    @Override
    public void onFailed()
    {
    }

    @Override
    public void onLoaded(final ArrayList posts, boolean fromCache)
    {
        // Posted so the list is changed on the thread of the list view's handler.
        listView.handler.post(new WallPaperDataRunnable(this, posts, fromCache));
    }
}
