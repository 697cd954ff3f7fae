/*
 * Triggers the server-side fetch-all on a worker thread and reports success or failure to an
 * optional callback.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.callback.ActionResultCallback;

/**
 * Runs the server's fetch-all request and reports whether it succeeded.
 */
class FetchAllTask implements Runnable {
    final ContentManager owner;
    private final ActionResultCallback callback;

    FetchAllTask(ContentManager owner, ActionResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Left false if fetchAll throws, so the callback below sees an exception as onFailure. It
        // is called once, outside the try.
        boolean ok = false;
        try {
            ok = ApiClient.getInstance(owner.context).fetchAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            if (ok) callback.onSuccess();
            else callback.onFailure();
        }
    }
}
