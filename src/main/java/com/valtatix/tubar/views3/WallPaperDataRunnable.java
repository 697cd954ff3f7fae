package com.valtatix.tubar.views3;

import com.valtatix.tubar.manager.ManagerProvider;

import java.util.ArrayList;

/**
 * Replaces all posts with a freshly loaded first page.
 */
class WallPaperDataRunnable implements Runnable
{
    final WallPaperDataCallback callback;
    private final ArrayList list;
    private final boolean fresh;
    WallPaperDataRunnable(WallPaperDataCallback callback, ArrayList list, boolean fresh)
    {
        this.callback = callback;
        this.list = list;
        this.fresh = fresh;
    }

    @Override
    public void run()
    {
        // Skips everything when getActivity() returns null, since the refresh time below needs its
        // context.
        if (callback.listView.getActivity() != null)
        {
            // Cleared before adding so the new page replaces the old posts instead of extending
            // them.
            callback.listView.posts.clear();
            callback.listView.posts.addAll(list);

            callback.listView.regroupItems();

            callback.listView.refreshView.onHeaderRefreshComplete();
            // The stored and displayed refresh times are updated only for the network copy (the
            // loader's fresh flag is false for the cached copy).
            if (fresh)
            {
                ManagerProvider.getPrefsManager(callback.listView.getActivity().getApplicationContext()).setLastRefreshTime(System.currentTimeMillis());
                callback.listView.refreshView.setLastRefreshTime(System.currentTimeMillis());
            }
        }
    }
}
