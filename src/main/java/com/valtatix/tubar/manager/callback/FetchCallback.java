/*
 * Single method; receivers must check the Account for null before using it.
 */
package com.valtatix.tubar.manager.callback;

import com.valtatix.tubar.model.Account;

/** Result of a token refresh; null on failure. */
public interface FetchCallback {
    void onFetched(Account response);
}
