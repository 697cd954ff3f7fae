/*
 * Fetches a Sina user by id on a worker, converts it to an Account inside a DetailResult, and
 * hands that to the callback's onLoaded. A null user or any exception leads to onError, and a null
 * callback silences every outcome.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.Account;
import com.valtatix.tubar.manager.callback.LoadCallback;
import com.valtatix.tubar.manager.api.response.DetailResult;
import com.valtatix.tubar.sdk.sina.SinaApi;
import com.valtatix.tubar.sdk.sina.model.SinaUser;

class WeiboFetchTask implements Runnable {

	final SocialShareManager manager;
	
    private final String weiboId;

    private final LoadCallback callback;

    WeiboFetchTask(SocialShareManager manager, String weiboId, LoadCallback callback) {
        this.manager = manager;
        this.weiboId = weiboId;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            SinaUser user = SinaApi.getInstance(manager.context).fetchUser(weiboId);
            if (user != null) {
            	DetailResult result = new DetailResult();
            	// The converted Account becomes the result's response.
            	result.response = Account.fromSinaUser(user);
            	if (callback != null) {
                    callback.onLoaded(result);
                }
            } else {
            	if (callback != null) callback.onError();
            }
        } catch (Exception exception) {
            // An exception thrown from inside onLoaded also lands here, so onError can follow a
            // completed onLoaded.
            exception.printStackTrace();
            if (callback != null) callback.onError();
        }

    }
}
