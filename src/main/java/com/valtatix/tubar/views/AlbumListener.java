/*
 * Receives an album from the manager's callback and posts an AlbumLoadTask to the activity's
 * handler, so the album is applied on the handler's thread.
 */
package com.valtatix.tubar.views;

import com.valtatix.tubar.manager.callback.AlbumCallback;
import com.valtatix.tubar.model.Album;

class AlbumListener implements AlbumCallback {
	final TouchPagerActivity activity;

	AlbumListener(final TouchPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onAlbumLoaded(Album album) {
		this.activity.handler.post(new AlbumLoadTask(this, album));
	}
}
