/*
 * Submits a finished game's timing records with the game id through the API client. It passes the
 * returned BurnResult, or a network-error signal, to an optional listener.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.callback.BurnPicDataListener;
import com.valtatix.tubar.model.BurnResult;

import java.util.LinkedHashMap;

/**
 * Sends a game's per-picture times (picture id to milliseconds) and reports the graded result.
 * A null result and an exception both report onNetError().
 */
class GameResultTask implements Runnable {
    final ContentManager owner;
    private final String gameId;
    /**
     * A LinkedHashMap, so iterating it yields the pictures in the order they were put in. It is
     * passed on as is.
     */
    private final LinkedHashMap records;
    private final BurnPicDataListener callback;

    GameResultTask(ContentManager owner, String gameId, LinkedHashMap records,
               BurnPicDataListener callback) {
        this.owner = owner;
        this.gameId = gameId;
        this.records = records;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            BurnResult result = ApiClient.getInstance(owner.context).submitGameResult(gameId, records);
            if (callback != null) {
                // A null result and an exception both end in onNetError, so the listener gets
                // exactly one call either way.
                if (result != null) callback.onResult(result);
                else callback.onNetError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) callback.onNetError();
        }
    }
}
