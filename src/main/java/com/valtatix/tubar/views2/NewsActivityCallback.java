/*
 * ActionResultCallback for TuBaNewsActivity that ignores both outcomes, so an action reporting
 * through it has no effect on the screen.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.manager.callback.ActionResultCallback;

class NewsActivityCallback implements ActionResultCallback {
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
