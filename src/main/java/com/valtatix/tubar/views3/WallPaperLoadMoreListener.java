/*
 * Turns a footer pull on the refresh view into a request for the next page of the wallpaper list.
 */
package com.valtatix.tubar.views3;

import com.valtatix.tubar.common.LoadMoreListener;
import com.valtatix.tubar.common.PullToRefreshView;

class WallPaperLoadMoreListener implements LoadMoreListener
{
    final WallPaperListView listView;
    WallPaperLoadMoreListener(WallPaperListView listView)
    {
        this.listView = listView;
    }
    @Override
    public void onLoadMore(PullToRefreshView refreshView)
    {
        listView.loadNextPage();
    }
}
