/*
 * Success gives an untyped item list, while errors carry no detail.
 */
package com.valtatix.tubar.manager.callback;

import java.util.ArrayList;

/** Result of a tagged-pictures fetch. */
public interface TaggedCallback {
    void onSuccess(ArrayList items);
    void onError();
}
