/*
 * Back-button handler that only finishes WXEntryActivity; bindListeners attaches it to backButton.
 */
package com.valtatix.tubar.wxapi;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final WXEntryActivity activity;

    FinishClickListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
