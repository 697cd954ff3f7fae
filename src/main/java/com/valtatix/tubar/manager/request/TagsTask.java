/*
 * A Runnable that loads the hot keyword list through the API client with the owner's context. It
 * delivers the list on the thread that runs it.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.service.KeywordListener;

import java.util.ArrayList;

/**
 * Loads the search keywords (hot tags). A null result and an exception both report onError().
 */
class TagsTask implements Runnable {
    final ContentManager owner;
    private final KeywordListener callback;

    TagsTask(ContentManager owner, KeywordListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            ArrayList tags = ApiClient.getInstance(owner.context).fetchTags();
            if (callback != null) {
                // An exception thrown by onKeywords is caught below and followed by onError.
                if (tags != null) callback.onKeywords(tags);
                else callback.onError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) callback.onError();
        }
    }
}
