/*
 * Finishes a Sina login after authorization on a background thread: fetches share info, follows a
 * fixed account, and passes the API's stored token and uid to ShareManager.onShareComplete under
 * SINA_WEIBO.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.SharePlatform;
import com.valtatix.tubar.manager.callback.LoginCallback;
import com.valtatix.tubar.sdk.sina.SinaApi;
import com.valtatix.tubar.sdk.sina.model.SinaShareInfo;

class SinaShareThread extends Thread {
    final SinaAuthCallback outer;
    private final LoginCallback listener;

    SinaShareThread(SinaAuthCallback sinaAuthCallback, LoginCallback loginCallback) {
        this.outer = sinaAuthCallback;
        this.listener = loginCallback;
    }

    @Override
    public void run() {
        try {
            SinaApi api = SinaApi.getInstance(this.outer.outer.context);
            SinaShareInfo shareInfo = api.fetchShareInfo("");
            api.follow("\u793a\u4f8b\u8d26\u53f7");
            ShareManager.onShareComplete(this.outer.outer, SharePlatform.SINA_WEIBO, api.request.token, api.request.getUid(), shareInfo, this.listener);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the ShareManager's logout runs before onError(1) is reported, and
            // onError is skipped when no listener is set.
            this.outer.outer.logout();
            if (this.listener != null) {
                this.listener.onError(1);
            }
        }
    }
}
