/*
 * Runnable that reloads the news activity's data and then shows its progress indicator, in that
 * order.
 */
package com.valtatix.tubar.views2;

class NewsActivityRefreshTask implements Runnable {
    final TuBaNewsActivity activity;
    NewsActivityRefreshTask(TuBaNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reloadData();
        activity.showProgress();
    }
}
