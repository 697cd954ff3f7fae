/*
 * Listener that AlbumLoadTask creates for each page request. Errors are posted to the handler as a
 * LoadErrorTask, and results run through runOnUiThread as an ItemsUpdateTask, while total and
 * fresh are ignored.
 */
package com.valtatix.tubar.views;

import com.valtatix.tubar.manager.callback.DataListener;

import java.util.ArrayList;

class PageItemsListener implements DataListener {
	/**
	 * Holds the items this listener delivered last, so ItemsUpdateTask can remove them before
	 * adding a newer result.
	 */
	ArrayList loadedItems;

	final TouchPagerActivity activity;

	PageItemsListener(final TouchPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onError(int code) {
		this.activity.handler.post(new LoadErrorTask(this, code));
	}

	@Override
	public void onSuccess(ArrayList items, int total, boolean fresh) {
		this.activity.runOnUiThread(new ItemsUpdateTask(this, items));
	}

}
