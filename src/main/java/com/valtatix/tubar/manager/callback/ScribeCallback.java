/*
 * Success carries items, total, hasMore and whether the page came from cache; errors carry an int
 * code.
 */
package com.valtatix.tubar.manager.callback;

import java.util.ArrayList;

/** Result of a record page query. */
public interface ScribeCallback {
    void onResult(ArrayList items, int total, boolean hasMore, boolean fromCache);
    void onError(int code);
}
