/*
 * Runs on the activity's handler. It stores the loaded album on the activity, then asks the
 * content manager for a page, passing lastItem and 18 and giving the results to a new
 * PageItemsListener.
 */
package com.valtatix.tubar.views;

import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.model.Album;

class AlbumLoadTask implements Runnable {
	final AlbumListener owner;
	private final Album album;

	AlbumLoadTask(final AlbumListener albumListener, Album album) {
		this.owner = albumListener;
		this.album = album;
	}

	@Override
	public void run() {
		// albumInfo is set before loadPage because ImagePagerAdapter.getItem reads it when it
		// builds each page.
		this.owner.activity.albumInfo = this.album;
		ManagerProvider.getContentManager(this.owner.activity.getApplicationContext()).loadPage(new PageItemsListener(this.owner.activity),
				this.album, null, this.owner.activity.lastItem, 18);
	}
}
