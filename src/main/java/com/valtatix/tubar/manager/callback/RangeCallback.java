/*
 * Success gives an untyped album list, and errors give an int code.
 */
package com.valtatix.tubar.manager.callback;

import java.util.ArrayList;

/** Result of a range fetch. */
public interface RangeCallback {
    void onSuccess(ArrayList albums);
    void onError(int code);
}
