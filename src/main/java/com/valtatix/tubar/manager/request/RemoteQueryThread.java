/*
 * Fetches a DetailResult through ApiClient on its own thread, using the owning ShareManager's
 * context, and hands the listener dr.code.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.callback.ResultListener;
import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.api.response.DetailResult;

class RemoteQueryThread extends Thread {

    private final ResultListener listener;

    final ShareManager owner;

    RemoteQueryThread(ShareManager owner, ResultListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public void run() {
        try {
            DetailResult dr = ApiClient.getInstance(owner.context).fetchDetail("");
            // A false success or a null listener ends silently; exceptions are printed and
            // dropped.
            if (dr.success) {
                if (listener != null) {
                    listener.onResult(dr.code);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
