/*
 * Handles a failed news fetch on the handler thread. It closes both refresh indicators, whichever
 * one was active, and passes the error state unchanged to updateState.
 */
package com.valtatix.tubar.views2;

class NewsErrorUpdater implements Runnable {
    final NewsDataCallback callback;
    private final int code;

    NewsErrorUpdater(NewsDataCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        callback.activity.pullView.onFooterRefreshComplete(true);
        callback.activity.pullView.onHeaderRefreshComplete();
        callback.activity.updateState(code);
    }
}
