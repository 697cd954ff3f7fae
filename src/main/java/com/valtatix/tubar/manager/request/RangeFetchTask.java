package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.manager.callback.RangeCallback;
import com.valtatix.tubar.manager.api.ApiClient;

import java.util.ArrayList;

/**
 * Fetches albums for a key and two optional albums. There is no cache and no onStart.
 */
class RangeFetchTask implements Runnable {
    final ContentManager owner;
    private final String key;
    private final Album album;
    private final Album par;
    private final int offset;
    private final RangeCallback callback;

    RangeFetchTask(final ContentManager owner, final String key, final Album cate1,
                   final Album cate2, final int offset,
                   final RangeCallback cb) {
        this.owner = owner;
        this.key = key;
        this.album = cate1;
        this.par = cate2;
        this.offset = offset;
        this.callback = cb;
    }

    @Override
    public void run() {
        try {
            ApiClient instance = ApiClient.getInstance(owner.context);

            // A null album is sent as an empty id, so either filter can be left out.
            ArrayList<Album> result = instance.fetchRange(this.key, this.album == null ? "" : this
                    .album.source.id, this.par == null ? "" : this.par.source.id, this.offset);
            // A null or empty result reports 2.
            if (result == null || result.size() <= 0) {
                if (callback != null) {
                    callback.onError(2);
                }
            } else {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        } catch (Exception e) {
            // Exceptions, including ones thrown by onSuccess, report 0.
            if (callback != null) {
                callback.onError(0);
            }
            e.printStackTrace();
        }
    }
}
