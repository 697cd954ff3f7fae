/*
 * onStart, then the whole DetailResult, whose own success and code fields still need checking.
 */
package com.valtatix.tubar.manager.callback;

import com.valtatix.tubar.manager.api.response.DetailResult;

/** Result of a detail fetch. */
public interface LoadCallback {
    void onStart();
    void onLoaded(DetailResult result);
    void onError();
}
