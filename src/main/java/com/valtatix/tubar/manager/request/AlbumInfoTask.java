/*
 * Runnable that fetches an album's full record through ApiClient on whatever thread runs it. It
 * reports onStart, then onAlbumLoaded, both on that same thread. A null callback still lets the
 * fetch run.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.callback.AlbumCallback;
import com.valtatix.tubar.model.Album;

/**
 * Loads the full record of an album. A failed load is delivered as a null album, which the page
 * request that follows reports as its error.
 */
class AlbumInfoTask implements Runnable {
    final ContentManager owner;
    private final Album album;
    private final AlbumCallback callback;

    AlbumInfoTask(ContentManager owner, Album album, AlbumCallback callback) {
        this.owner = owner;
        this.album = album;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onStart();
        }
        // Starts as null, so any failure still ends in an onAlbumLoaded call. A null album or
        // source lands here too, because album.source.id is read inside the try.
        Album result = null;
        try {
            result = ApiClient.getInstance(owner.context).fetchAlbumInfo(album.source.id);
        } catch (Exception e) {
            // The exception is only printed; the caller learns of the failure solely through the
            // null album.
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onAlbumLoaded(result);
        }
    }
}
