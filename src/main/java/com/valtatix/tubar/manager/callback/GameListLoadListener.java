/*
 * onLoadStart, then onGamesLoaded with an untyped list; there is no error method.
 */
package com.valtatix.tubar.manager.callback;

import java.util.ArrayList;

/** Result of loading the game list. */
public interface GameListLoadListener {
    void onLoadStart();
    void onGamesLoaded(ArrayList games);
}
