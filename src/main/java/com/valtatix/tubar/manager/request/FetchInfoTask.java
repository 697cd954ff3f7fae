/*
 * Fetches ad info for one key through ApiClient on the calling thread of the Runnable and reports
 * it to an AdInfoCallback.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.AdInfo;
import com.valtatix.tubar.manager.callback.AdInfoCallback;
import com.valtatix.tubar.manager.api.ApiClient;

class FetchInfoTask implements Runnable {
    final ShareManager outer;
    private final AdInfoCallback callback;
    private final String key;

    FetchInfoTask(ShareManager shareManager, String key, AdInfoCallback adInfoCallback) {
        this.outer = shareManager;
        this.key = key;
        this.callback = adInfoCallback;
    }

    @Override
    public void run() {
        try {
            AdInfo item = ApiClient.getInstance(this.outer.context).fetchAdInfo(this.key);
            // A null result or an id of -1 counts as failure, so only items with another id reach
            // onLoaded; exceptions are printed and also end in onError.
            if (item == null || item.id == -1) {
                if (this.callback != null) {
                    this.callback.onError();
                }
            } else if (this.callback != null) {
                this.callback.onLoaded(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onError();
            }
        }
    }
}
