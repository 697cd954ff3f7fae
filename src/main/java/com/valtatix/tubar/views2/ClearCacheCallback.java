/*
 * Relays cache-clearing events onto the settings fragment's handler, so dialog and label changes
 * run on that handler's thread. Start shows the progress dialog; finish and error each post a
 * runnable that closes it and shows a toast.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.manager.request.CacheCallback;

class ClearCacheCallback implements CacheCallback {

    final SettingFragment fragment;

    ClearCacheCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onStart() {
        fragment.handler.post(new ShowCacheDialogRunnable(ClearCacheCallback.this));
    }

    /**
     * Percent updates are ignored.
     */
    public void onProgress(int percent) {
    }

    public void onFinish() {
        fragment.handler.post(new CacheClearSuccessRunnable(ClearCacheCallback.this));

    }

    @Override
    public void onError() {

        fragment.handler.post(new CacheClearFailRunnable(ClearCacheCallback.this));

    }
}
