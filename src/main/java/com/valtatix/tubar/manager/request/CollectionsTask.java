/*
 * Fetches the album collections for one key through the API client and hands the list to an
 * optional callback. A null list or any thrown exception becomes a single onFailure call.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.callback.CollectionsCallback;

import java.util.ArrayList;

/**
 * Loads the collections (albums) listed under a key. A null result and an exception both report
 * onFailure().
 */
class CollectionsTask implements Runnable {
    final ContentManager owner;
    private final String key;
    private final CollectionsCallback callback;

    CollectionsTask(ContentManager owner, String key, CollectionsCallback callback) {
        this.owner = owner;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The request blocks this thread, so run() belongs on a worker thread. The list goes
            // to the callback unchanged, and an empty list still counts as success.
            ArrayList albums = ApiClient.getInstance(owner.context).fetchCollections(key);
            if (callback != null) {
                if (albums != null) callback.onSuccess(albums);
                else callback.onFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) callback.onFailure();
        }
    }
}
