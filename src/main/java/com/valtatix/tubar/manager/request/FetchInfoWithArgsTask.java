/*
 * Fetches ad info using the three-argument fetchAdInfo with key, value and extra, and reports to
 * an AdInfoCallback: a null result, an id of -1 or any exception gives onError, anything else
 * onLoaded.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.AdInfo;
import com.valtatix.tubar.manager.callback.AdInfoCallback;
import com.valtatix.tubar.manager.api.ApiClient;

class FetchInfoWithArgsTask implements Runnable {
    final ShareManager outer;
    private final AdInfoCallback callback;
    private final String extra;
    private final String key;
    private final String value;

    /**
     * The constructor takes key, value, extra, then callback, and fetchAdInfo receives key, value,
     * extra in that same order; keep both sides aligned when editing.
     */
    FetchInfoWithArgsTask(ShareManager shareManager, String key, String value, String extra, AdInfoCallback adInfoCallback) {
        this.outer = shareManager;
        this.key = key;
        this.value = value;
        this.extra = extra;
        this.callback = adInfoCallback;
    }

    @Override
    public void run() {
        try {
            AdInfo item = ApiClient.getInstance(this.outer.context).fetchAdInfo(this.key, this.value, this.extra);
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
