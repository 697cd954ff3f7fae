/*
 * Fetches every picture of a game album by its source id and reports through a DataListener.
 * onStart comes first, then either onSuccess with the list or onError.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.callback.DataListener;
import com.valtatix.tubar.model.Album;

import java.util.ArrayList;

/**
 * Loads all pictures of a game album (source id = game id) in one request, with no cache.
 * Errors: 1 for none or a failed request, 0 for any exception.
 */
class GamePicturesTask implements Runnable {
    final ContentManager owner;
    private final DataListener callback;
    private final Album album;

    GamePicturesTask(ContentManager owner, DataListener callback, Album album) {
        this.owner = owner;
        this.callback = callback;
        this.album = album;
    }

    @Override
    public void run() {
        try {
            if (callback != null) callback.onStart();
            // A null album or source throws here and is reported as error 0.
            ArrayList list = ApiClient.getInstance(owner.context).fetchGamePictures(album.source.id);
            if (callback != null) {
                // The list size is passed as the count, so 12 pictures give onSuccess(list, 12,
                // true). An empty list is treated like a null one.
                if (list != null && list.size() > 0) callback.onSuccess(list, list.size(), true);
                else callback.onError(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) callback.onError(0);
        }
    }
}
