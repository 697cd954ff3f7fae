/*
 * A Runnable that asks the API client, through the owner's context, for the items under a tag. It
 * passes the list to the callback on whatever thread runs it.
 */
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
    private final String tag;
    private final String cursor;
    private final String extra;

    TaggedTask(ContentManager owner, String tag, String cursor, String extra,
               TaggedCallback callback) {
        this.tag = tag;
        this.cursor = cursor;
        this.extra = extra;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            ArrayList tags = ApiClient.getInstance(owner.context).fetchTagged(tag, cursor, extra);
            if (callback != null) {
                // With a null callback the request is still made and the result is dropped.
                if (tags != null) callback.onSuccess(tags);
                else callback.onError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown by onSuccess also lands here, so onError can follow onSuccess.
            if (callback != null) callback.onError();
        }
    }
}
