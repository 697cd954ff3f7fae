/*
 * Fetches a list of albums bounded by two optional albums and an offset. A non-empty list goes to
 * onSuccess and a null or empty list to onError(2). Any exception goes to onError(0) and its stack
 * trace is printed.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.manager.callback.RangeCallback;
import com.valtatix.tubar.manager.api.ApiClient;

import java.util.ArrayList;

class RangeFetchTask implements Runnable {
    final ContentManager owner;
    private final String key;
    private final Album fromAlbum;
    private final Album toAlbum;
    private final int offset;
    private final RangeCallback callback;

    RangeFetchTask(final ContentManager owner, final String key, final Album fromAlbum,
                   final Album toAlbum, final int offset,
                   final RangeCallback callback) {
        this.owner = owner;
        this.key = key;
        this.fromAlbum = fromAlbum;
        this.toAlbum = toAlbum;
        this.offset = offset;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // A null boundary album is sent as an empty id. A non-null album with a null source
            // throws and ends in onError(0).
            ArrayList<Album> result = ApiClient.getInstance(owner.context).fetchRange(this.key, this.fromAlbum == null ? "" : this
                    .fromAlbum.source.id, this.toAlbum == null ? "" : this.toAlbum.source.id, this.offset);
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
            if (callback != null) {
                callback.onError(0);
            }
            e.printStackTrace();
        }
    }
}
