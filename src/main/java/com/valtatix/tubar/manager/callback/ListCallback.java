/*
 * Success carries an untyped item list and the fresh flag, while errors carry nothing.
 */
package com.valtatix.tubar.manager.callback;

import java.util.ArrayList;

/** Result of a timeline page; fresh is false for the cached copy, true for the network one. */
public interface ListCallback {
    void onLoaded(ArrayList items, boolean fresh);
    void onError();
}
