/*
 * Forwards a loaded album to the activity's handler as an AlbumLoadRunnable, so the album is
 * applied on the handler's thread; onStart does nothing.
 */
package com.valtatix.tubar.views;

import com.valtatix.tubar.manager.callback.AlbumCallback;
import com.valtatix.tubar.model.Album;

class AlbumLoadCallback implements AlbumCallback {
	final EnlargeActivity activity;

	AlbumLoadCallback(final EnlargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onAlbumLoaded(final Album album) {
		activity.handler.post(new AlbumLoadRunnable(this, album));
	}
}
