package com.valtatix.tubar.manager.callback;

import com.valtatix.tubar.model.ShareResponse;

/** Result of a token refresh; null on failure. */
public interface FetchCallback {
    void onFetched(ShareResponse response);
}
