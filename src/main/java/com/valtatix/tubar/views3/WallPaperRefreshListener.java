/*
 * Turns a header pull on the refresh view into a reload of the wallpaper list's first page.
 */
package com.valtatix.tubar.views3;

import com.valtatix.tubar.common.OnHeaderRefreshListener;
import com.valtatix.tubar.common.PullToRefreshView;

class WallPaperRefreshListener implements OnHeaderRefreshListener {
    final WallPaperListView listView;

    WallPaperRefreshListener(WallPaperListView listView)
    {
        this.listView = listView;
    }
    @Override
    public void onHeaderRefresh(PullToRefreshView refreshView)
    {
        listView.loadFirstPage();
    }
}
