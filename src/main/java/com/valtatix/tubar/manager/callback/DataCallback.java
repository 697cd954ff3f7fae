/*
 * Success carries the list, a hasMore flag and a total; errors carry an int code.
 */
package com.valtatix.tubar.manager.callback;

import java.util.ArrayList;

/** Result of a news page fetch. */
public interface DataCallback {
    void onDataLoaded(ArrayList list, boolean hasMore, int total);
    void onError(int code);
}
