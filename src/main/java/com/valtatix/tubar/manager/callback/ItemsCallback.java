/*
 * onStart, then either an untyped item list on success or an int error code.
 */
package com.valtatix.tubar.manager.callback;

import java.util.ArrayList;

/** Result of a search. */
public interface ItemsCallback {
    void onStart();
    void onSuccess(ArrayList items);
    void onError(int code);
}
