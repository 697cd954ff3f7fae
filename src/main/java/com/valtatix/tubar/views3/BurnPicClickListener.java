/*
 * Click handler for a game row's action button: it starts BurnPicGuidActivity with the item's URL,
 * id and name, then reports the game name to EventTracker through the adapter's activity.
 */
package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.manager.request.EventTracker;
import com.valtatix.tubar.model.GameItem;

class BurnPicClickListener implements View.OnClickListener {

	final GameListAdapter adapter;
	private final GameItem game;

	BurnPicClickListener(final GameListAdapter adapter, final GameItem game) {
		this.adapter = adapter;
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		BurnPicGuidActivity.start(this.adapter.activity, game.gameUrl, game.gameId, game.name);
		EventTracker.getInstance().trackGameList(this.adapter.activity, game.name);
	}
}
