package com.valtatix.tubar.views2;

import com.valtatix.tubar.common.PullToRefreshView;
import com.valtatix.tubar.common.OnHeaderRefreshListener;

class NewsHeaderRefreshListener implements OnHeaderRefreshListener {
    final TuBaNewsActivity activity;
    NewsHeaderRefreshListener(TuBaNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down fetches up to 20 entries anchored on firstEntry. loadMore false puts the
        // results at the top.
        activity.newsService.fetchNews(activity.firstEntry, null, 20, new NewsDataCallback(activity, false));
    }
}
