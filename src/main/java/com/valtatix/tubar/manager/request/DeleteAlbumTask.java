/*
 * Deletes an album by its id through the API client on a worker thread, then reports the boolean
 * result to an optional callback.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.callback.ActionResultCallback;
import com.valtatix.tubar.model.Album;

/**
 * Deletes one of the user's albums on the server and reports the outcome.
 */
class DeleteAlbumTask implements Runnable {
    final ContentManager owner;
    private final Album album;
    private final ActionResultCallback callback;

    DeleteAlbumTask(ContentManager owner, Album album, ActionResultCallback callback) {
        this.owner = owner;
        this.album = album;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Stays false when the request throws, including for a null album. Any exception is
        // therefore reported as onFailure, once, after the try block.
        boolean ok = false;
        try {
            ok = ApiClient.getInstance(owner.context).deleteAlbum(album.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            if (ok) callback.onSuccess();
            else callback.onFailure();
        }
    }
}
