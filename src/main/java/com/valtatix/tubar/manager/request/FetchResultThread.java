/*
 * Looks up the share result for one key on a given platform on a background thread, by wrapping
 * the key in a one-element list and reading its entry from the returned map.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.Account;
import com.valtatix.tubar.model.SharePlatform;
import com.valtatix.tubar.manager.callback.FetchCallback;
import com.valtatix.tubar.manager.api.ApiClient;

import java.util.ArrayList;

class FetchResultThread extends Thread {
    final ShareManager outer;
    private final FetchCallback callback;
    private final String key;
    private final SharePlatform platform;

    FetchResultThread(ShareManager shareManager, String key, SharePlatform sharePlatform, FetchCallback fetchCallback) {
        this.outer = shareManager;
        this.key = key;
        this.platform = sharePlatform;
        this.callback = fetchCallback;
    }

    @Override
    public void run() {
        try {
            ArrayList keys = new ArrayList();
            keys.add(this.key);
            // A key absent from the map yields null, and any exception also reports null, so
            // onFetched(null) covers both a missing and a failed lookup.
            Account item = (Account) ApiClient.getInstance(this.outer.context).fetchShareResults(this.platform, keys).get(this.key);
            if (this.callback != null) {
                this.callback.onFetched(item);
            }
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.onFetched(null);
            }
        }
    }
}
