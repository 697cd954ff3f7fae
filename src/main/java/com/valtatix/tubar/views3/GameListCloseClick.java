/*
 * Close button for GameListActivity; finishing the activity is its only action.
 */
package com.valtatix.tubar.views3;

import android.view.View;

class GameListCloseClick implements View.OnClickListener {

	final GameListActivity activity;

	GameListCloseClick(GameListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
