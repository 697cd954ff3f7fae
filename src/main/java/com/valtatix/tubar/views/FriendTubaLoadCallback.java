/*
 * Data listener for FriendTubaActivity's page loads. Errors and results are handed to the
 * activity's handler as a FriendTubaLoadErrorRunnable or a FriendTubaLoadResultRunnable; the total
 * argument is dropped.
 */
package com.valtatix.tubar.views;

import java.util.ArrayList;

import com.valtatix.tubar.manager.callback.DataListener;

/**
 * 数据加载回调
 */
class FriendTubaLoadCallback implements DataListener {

    /**
     * Set at construction; it tells the posted runnables whether this load came from the footer
     * (load more) or the header (refresh).
     */
    boolean loadingMore;

    final FriendTubaActivity activity;

    public FriendTubaLoadCallback(FriendTubaActivity activity, boolean loadingMore) {
        this.activity = activity;
        this.loadingMore = loadingMore;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(int code) {
        // 切换到UI线程:
        activity.handler.post(new FriendTubaLoadErrorRunnable(this, code));
    }

    @Override
    public void onSuccess(ArrayList items, int total, boolean fresh) {
        // 切换到UI线程:
        activity.handler.post(new FriendTubaLoadResultRunnable(this, items, fresh));
    }
}
