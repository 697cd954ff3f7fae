/*
 * Fetches the game list on a worker thread. It tells the listener first that loading ended, then
 * passes the games.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.callback.GameListLoadListener;

import java.util.ArrayList;

/**
 * Loads the game list. onLoadStart comes once the request has returned (the screen then drops
 * its loading dialog); the games follow unless the request failed.
 */
class GameListTask implements Runnable {
    final ContentManager owner;
    private final GameListLoadListener listener;

    GameListTask(ContentManager owner, GameListLoadListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        ArrayList games = null;
        try {
            games = ApiClient.getInstance(owner.context).fetchGames();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called even when the fetch threw. The listener is not null-checked, so one must be
        // supplied.
        listener.onLoadStart();
        // A failed fetch leaves games null and skips delivery; an empty list is still delivered.
        if (games != null) {
            listener.onGamesLoaded(games);
        }
    }
}
