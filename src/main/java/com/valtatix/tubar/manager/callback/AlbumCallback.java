/*
 * AlbumInfoTask calls onStart, then onAlbumLoaded with null when the fetch fails.
 */
package com.valtatix.tubar.manager.callback;

import com.valtatix.tubar.model.Album;

/** Result of loading one album. */
public interface AlbumCallback {
    void onStart();
    void onAlbumLoaded(Album album);
}
