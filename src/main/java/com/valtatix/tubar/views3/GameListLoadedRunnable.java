/*
 * Applies a loaded game list through the activity's handler. It dismisses the loading dialog,
 * marks each game played when PrefsManager holds a result for its gameId, appends the alarm entry,
 * sorts through sortGames, and hands the sorted list to the adapter.
 */
package com.valtatix.tubar.views3;

import com.valtatix.tubar.R;
import com.valtatix.tubar.model.GameItem;

import java.util.ArrayList;
import java.util.Iterator;

class GameListLoadedRunnable implements Runnable {

	final GameListListener listener;
	private final ArrayList games;

	GameListLoadedRunnable(GameListListener listener, ArrayList games) {
		this.listener = listener;
		this.games = games;
	}

	@Override
	public void run() {
		if (listener.activity.loadingDialog != null && listener.activity.loadingDialog.isShowing()
				&& !listener.activity.isFinishing()) {
			listener.activity.loadingDialog.dismiss();
		}
		// A null or empty result leaves the adapter's current items untouched.
		if (games != null && games.size() > 0) {
			listener.activity.prefsManager.setGameListSize(games.size());
			// For 10 games with 3 stored results, setGameListSize receives 10 and
			// setGamePlayedSize receives 3, because both counts are taken before the alarm entry
			// is added.
			int playedCount = 0;
			Iterator iterator = games.iterator();
			while (iterator.hasNext()) {
				GameItem game = (GameItem) iterator.next();
				if (listener.activity.prefsManager.getIntPref(game.gameId) != -1) {
					playedCount++;
					game.played = true;
				} else {
					game.played = false;
				}
			}
			// Built-in entry for the alarm app, appended after the loaded games
			GameItem alarm = new GameItem();
			alarm.type = 0;
			alarm.isAlarm = true;
			alarm.name = "蜜桃闹钟";
			alarm.iconRes = R.drawable.alarm_logo;
			alarm.gameUrl = "xxxxxxxxxxxx";
			alarm.playerCount = 85564;
			// The entry is added to the received list itself, so that ArrayList grows by one.
			games.add(alarm);
			listener.activity.games = listener.activity.sortGames(games);
			listener.activity.adapter.setItems(listener.activity.games);
			// playedCount excludes the alarm entry, which is never checked against prefs.
			listener.activity.prefsManager.setGamePlayedSize(playedCount);
		} else if (listener.activity.loadingDialog != null && listener.activity.loadingDialog.isShowing()
				&& !listener.activity.isFinishing()) {
			listener.activity.loadingDialog.dismiss();
		}
	}
}
