/*
 * Header pull-to-refresh handler for MyTubaActivity. With no tuba, or a zero picture count, it
 * ends the header at once. Otherwise it asks the loader for a page of 18 with maxId and a null
 * fourth argument, using a MyTubaLoadCallback in refresh mode.
 */
package com.valtatix.tubar.views;

import com.valtatix.tubar.common.OnHeaderRefreshListener;
import com.valtatix.tubar.common.PullToRefreshView;

class MyTubaRefreshListener implements OnHeaderRefreshListener {

    final MyTubaActivity activity;

    MyTubaRefreshListener(MyTubaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (activity.tuba == null || activity.tuba.pictureCount == 0) {
            activity.refreshView.onHeaderRefreshComplete();
        } else {
            activity.loader.loadPage(new MyTubaLoadCallback(activity,
                    false), activity.tuba, activity.maxId, null, 18);

        }
    }
}
