/*
 * Loader callback that ignores onStart and moves the loaded album onto the activity's UI handler,
 * because show touches views and the album may arrive off the UI thread.
 */
package com.valtatix.tubar.views;

import com.valtatix.tubar.manager.callback.AlbumCallback;
import com.valtatix.tubar.model.Album;

/**
 * The record of a tuba opened by its id alone, handed to the activity's handler to be shown.
 */
class FriendTubaAlbumCallback implements AlbumCallback {
	final FriendTubaActivity activity;

	FriendTubaAlbumCallback(FriendTubaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onAlbumLoaded(final Album album) {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.show(album);
			}
		});
	}
}
