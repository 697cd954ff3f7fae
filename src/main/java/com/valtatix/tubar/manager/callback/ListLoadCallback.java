/*
 * An empty result has its own method, separate from failure and from success with a list.
 */
package com.valtatix.tubar.manager.callback;

import java.util.ArrayList;

/** Result of listing local pictures. */
public interface ListLoadCallback {
    void onLoadStart();
    void onLoadSuccess(ArrayList list);
    void onLoadFailed();
    void onLoadEmpty();
}
