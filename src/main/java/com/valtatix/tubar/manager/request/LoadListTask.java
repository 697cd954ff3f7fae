/*
 * Fetches the list collection on the thread that runs it. A non-null result goes to onSuccess, and
 * a null result or any exception goes to onError. With a null callback the fetch still runs, but
 * nothing is reported.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.callback.ListsCallback;
import com.valtatix.tubar.manager.api.ApiClient;

import java.util.ArrayList;

class LoadListTask implements Runnable {
    final ContentManager owner;
    private final ListsCallback callback;

    LoadListTask(final ContentManager owner, final ListsCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            ArrayList result = ApiClient.getInstance(owner.context).fetchLists();
            if (result != null) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            } else {
                if (callback != null) {
                    callback.onError();
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError();
            }
            e.printStackTrace();
        }
    }
}
