/*
 * Bridges game-list loader callbacks to GameListActivity. Both the dialog dismissal at load start
 * and the result handling run as tasks posted to the activity's handler, not inside the callback.
 */
package com.valtatix.tubar.views3;

import com.valtatix.tubar.manager.callback.GameListLoadListener;

import java.util.ArrayList;

class GameListListener implements GameListLoadListener {

	final GameListActivity activity;

	GameListListener(GameListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadStart() {
		activity.handler.post(new GameListDismissRunnable(this));
	}

	@Override
	public void onGamesLoaded(ArrayList games) {
		activity.handler.post(new GameListLoadedRunnable(this, games));
	}
}
