/*
 * Callback interface: implementers receive either the chosen Album or a bare signal for the local
 * gallery.
 */
package com.valtatix.tubar.views;

import com.valtatix.tubar.model.Album;

/**
 * Told which target a photo list row selects: an album or the local gallery.
 */
public interface CheckedChangeListener {
	void onAlbumChecked(Album album);

	void onLocalClicked();
}
