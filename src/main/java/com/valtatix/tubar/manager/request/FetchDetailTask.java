/*
 * Fetches a detail result for one key through ApiClient and reports it to a LoadCallback: onStart
 * first, then onLoaded when the result's success flag is set, otherwise onError.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.callback.LoadCallback;
import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.api.response.DetailResult;

class FetchDetailTask implements Runnable {
    final ShareManager outer;
    private final String key;
    private final LoadCallback listener;

    FetchDetailTask(ShareManager shareManager, LoadCallback loadCallback, String key) {
        this.outer = shareManager;
        this.listener = loadCallback;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            if (this.listener != null) {
                this.listener.onStart();
            }
            DetailResult detail = ApiClient.getInstance(this.outer.context).fetchDetail(this.key);
            if (detail.success) {
                if (this.listener != null) {
                    this.listener.onLoaded(detail);
                }
            } else if (this.listener != null) {
                this.listener.onError();
            }
        } catch (Exception e) {
            // Exceptions, including a null result from fetchDetail, are printed and also end in
            // onError.
            e.printStackTrace();
            if (this.listener != null) {
                this.listener.onError();
            }
        }
    }
}
