package com.valtatix.tubar.views2;

import com.valtatix.tubar.manager.callback.ActionCallback2;

/**
 * Both success and failure do nothing.
 */
class NewsActivityCallback implements ActionCallback2 {
    final TuBaNewsActivity activity;
    NewsActivityCallback(TuBaNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
