/*
 * Receives the result of the picture-list load started in WXEntryActivity.onResume and turns each
 * outcome into a Runnable on the activity's UI thread. Success replaces the list, failure clears
 * it and shows a toast, and an empty result only shows a toast. Nothing is done on start.
 */
package com.valtatix.tubar.wxapi;

import com.valtatix.tubar.manager.callback.ListLoadCallback;

import java.util.ArrayList;

class ListLoadListener implements ListLoadCallback {

    final WXEntryActivity activity;

    ListLoadListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadSuccess(ArrayList list) {
        activity.runOnUiThread(new ListUpdateRunnable(this, list));
    }

    @Override
    public void onLoadFailed() {
        activity.runOnUiThread(new LoadFailedRunnable(this));
    }

    @Override
    public void onLoadEmpty() {
        activity.runOnUiThread(new EmptyListRunnable(this));
    }

}
