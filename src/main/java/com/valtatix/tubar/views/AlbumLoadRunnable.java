/*
 * Stores a loaded album on the activity, then calls the content manager's loadPage for that album,
 * passing currentItem and a fixed page size of 18, with results delivered to a PageLoadCallback.
 */
package com.valtatix.tubar.views;

import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.model.Album;

class AlbumLoadRunnable implements Runnable {
	private final Album album;
	final AlbumLoadCallback parent;

	AlbumLoadRunnable(final AlbumLoadCallback parent, final Album album) {
		this.parent = parent;
		this.album = album;
	}

	@Override
	public void run() {
		// Set first because EnlargePagerAdapter.getItem builds each fragment with activity.album.
		parent.activity.album = album;
		final int pageSize = 18;
		ManagerProvider.getContentManager(parent.activity.getApplicationContext())
				.loadPage(new PageLoadCallback(parent.activity), album, null,
						parent.activity.currentItem, pageSize);
	}
}
