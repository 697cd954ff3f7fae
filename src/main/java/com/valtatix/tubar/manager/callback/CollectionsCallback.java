/*
 * Success carries an untyped album list, while failure carries nothing.
 */
package com.valtatix.tubar.manager.callback;

import java.util.ArrayList;

/** Result of loading the user's collections. */
public interface CollectionsCallback {
    void onSuccess(ArrayList albums);
    void onFailure();
}
