package com.valtatix.tubar.views2;

import com.valtatix.tubar.common.PullToRefreshView;
import com.valtatix.tubar.common.LoadMoreListener;

class NewsFooterRefreshListener implements LoadMoreListener {
    final TuBaNewsActivity activity;
    NewsFooterRefreshListener(TuBaNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        // A pull-up fetches up to 20 entries anchored on lastEntry. loadMore true appends the
        // results.
        activity.newsService.fetchNews(null, activity.lastEntry, 20, new NewsDataCallback(activity, true));
    }
}
