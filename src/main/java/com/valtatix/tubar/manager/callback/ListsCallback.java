/*
 * Success carries an untyped album list, while errors carry no detail.
 */
package com.valtatix.tubar.manager.callback;

import java.util.ArrayList;

/** Result of loading the album lists. */
public interface ListsCallback {
    void onSuccess(ArrayList albums);
    void onError();
}
