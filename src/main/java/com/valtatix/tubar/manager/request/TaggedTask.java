package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.callback.TaggedCallback;

import java.util.ArrayList;

/**
 * Loads the items filed under a tag. A null result and an exception both report onError().
 */
class TaggedTask implements Runnable {
    final ContentManager owner;
    private final TaggedCallback callback;
    private final String read;
    private final String ready;
    private final String check;

    TaggedTask(ContentManager owner, String read, String ready, String check,
               TaggedCallback callback) {
        this.read = read;
        this.ready = ready;
        this.check = check;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            ArrayList tags = ApiClient.getInstance(owner.context).fetchTagged(read, ready, check);
            if (callback != null) {
                if (tags != null) callback.onSuccess(tags);
                else callback.onError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) callback.onError();
        }
    }
}
