/*
 * Callback pair: onLoaded carries the AdInfo, while onError carries no detail.
 */
package com.valtatix.tubar.manager.callback;

import com.valtatix.tubar.model.AdInfo;

/** Result of an info fetch. */
public interface AdInfoCallback {
    void onLoaded(AdInfo info);
    void onError();
}
