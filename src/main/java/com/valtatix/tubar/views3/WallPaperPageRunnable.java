package com.valtatix.tubar.views3;

import java.util.ArrayList;

/**
 * Appends one further page of posts.
 */
class WallPaperPageRunnable implements Runnable
{
    final WallPaperPageCallback callback;

    private final boolean fresh;
    private final ArrayList list;

    WallPaperPageRunnable(WallPaperPageCallback callback, boolean fresh, ArrayList list)
    {
        this.callback = callback;
        this.fresh = fresh;
        this.list = list;
    }

    @Override
    public void run()
    {
        // Only the network copy is applied: the loader's fresh flag is false for the cached copy.
        if (fresh)
        {
            if (list != null && list.size() > 0)
            {
                callback.listView.posts.addAll(list);

                callback.listView.regroupItems();

                callback.listView.refreshView.onFooterRefreshComplete(true);
            }
            else
            {
                // An empty or null page ends paging (hasMore false) instead of completing
                // the footer with more to come.
                callback.listView.refreshView.onFooterRefreshComplete(false);
            }
        }
    }
}
