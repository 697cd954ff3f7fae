/*
 * Footer load-more handler for MyTubaActivity. With no tuba, or a tuba whose picture count is
 * zero, it ends the footer as no more data. Otherwise it asks the loader for a page of 18 using
 * sinceId, with a callback in load-more mode.
 */
package com.valtatix.tubar.views;

import com.valtatix.tubar.common.LoadMoreListener;
import com.valtatix.tubar.common.PullToRefreshView;

class MyTubaLoadMoreListener implements LoadMoreListener {

    final MyTubaActivity activity;

    MyTubaLoadMoreListener(MyTubaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        if (activity.tuba == null || activity.tuba.pictureCount == 0) {
            activity.refreshView.onFooterRefreshComplete(false);
        } else {
            // null goes in the third argument and sinceId in the fourth, the reverse of the header
            // refresh, which passes maxId.
            activity.loader.loadPage(new MyTubaLoadCallback(activity,
                    true), activity.tuba, null, activity.sinceId, 18);
        }
    }
}
