/*
 * Either a BurnResult arrives, or onNetError, which carries no detail.
 */
package com.valtatix.tubar.manager.callback;

import com.valtatix.tubar.model.BurnResult;

/** Result of submitting a burn-game round. */
public interface BurnPicDataListener {
    void onResult(BurnResult result);
    void onNetError();
}
