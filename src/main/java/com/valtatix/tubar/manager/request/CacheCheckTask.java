/*
 * Checks SinaApi's cache for one key and calls the callback's onSuccess only when the cached value
 * is non-empty.
 */
package com.valtatix.tubar.manager.request;

import android.text.TextUtils;

import com.valtatix.tubar.manager.callback.ActionCallback;
import com.valtatix.tubar.sdk.sina.SinaApi;

class CacheCheckTask implements Runnable {

	final SocialShareManager manager;
	
    private final String cacheKey;

    private final ActionCallback callback;

    CacheCheckTask(SocialShareManager manager, String cacheKey, ActionCallback callback) {
        this.manager = manager;
        this.cacheKey = cacheKey;
        this.callback = callback;

    }

    @Override
    public void run() {
        try {
            String cache = SinaApi.getInstance(manager.context).checkCache(cacheKey);
            // TextUtils.isEmpty treats null as empty, so a miss or a null result leaves the
            // callback uncalled, just as an exception does.
            if (!TextUtils.isEmpty(cache)) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } 
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }
}
