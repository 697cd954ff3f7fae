package com.valtatix.tubar.views3;

import com.valtatix.tubar.manager.listener.ListCallback;

import java.util.ArrayList;

/**
 * Delivers next-page results to the list. A failure is ignored.
 */
class WallPaperPageCallback implements ListCallback
{
    final WallPaperListView listView;
    WallPaperPageCallback(WallPaperListView listView)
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
        // Posted so the list is appended on the thread of the list view's handler.
        listView.handler.post(new WallPaperPageRunnable(this, fromCache, posts));
    }
}
