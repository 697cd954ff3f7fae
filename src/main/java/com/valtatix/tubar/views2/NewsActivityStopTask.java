/*
 * Runnable that ends the pull-down refresh indicator on the news activity's pull view.
 */
package com.valtatix.tubar.views2;

class NewsActivityStopTask implements Runnable {
    final TuBaNewsActivity activity;
    NewsActivityStopTask(TuBaNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pullView.onHeaderRefreshComplete();
    }
}
