/*
 * Completes a QQ login for the LoginCallback flow on a background thread. It stores the fetched
 * token in the request, saves it through AuthManager, binds both QQ platforms to the request's
 * uid, fetches share info, follows a fixed account, and hands token, uid and share info to
 * ShareManager.onShareComplete under QQ_WEIBO. Any failure along the way reports onError(1) when a
 * listener is set and skips the later steps.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.SharePlatform;
import com.valtatix.tubar.manager.callback.LoginCallback;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.sdk.qq.AuthHelper;
import com.valtatix.tubar.sdk.qq.AuthManager;
import com.valtatix.tubar.sdk.qq.AuthRequest;
import com.valtatix.tubar.sdk.sina.model.SinaShareInfo;

class QqTokenThread extends Thread {
    final QqLoginListener outer;
    private final AuthRequest request;
    private final LoginCallback listener;

    QqTokenThread(QqLoginListener qqLoginListener, AuthRequest authRequest, LoginCallback loginCallback) {
        this.outer = qqLoginListener;
        this.request = authRequest;
        this.listener = loginCallback;
    }

    @Override
    public void run() {
        AuthHelper helper = new AuthHelper(this.outer.outer.outer.context);
        try {
            this.request.token = helper.fetchToken(this.outer.outer.outer.context, this.request);
            AuthManager.getInstance(this.outer.outer.outer.context).save(this.request);
            // The uid is read from the request itself, after the token has been stored in it.
            String uid = this.request.getUid();
            AccountStore store = AccountStore.getInstance(this.outer.outer.outer.context);
            store.bindPlatform(uid, SharePlatform.QQ_WEIBO);
            store.bindPlatform(uid, SharePlatform.QQ_SHUOSHUO);
            SinaShareInfo shareInfo = helper.fetchShareInfo(this.request);
            helper.follow(this.request, "\u793a\u4f8b\u8d26\u53f7");
            ShareManager.onShareComplete(this.outer.outer.outer, SharePlatform.QQ_WEIBO, this.request.token, uid, shareInfo, this.listener);
        } catch (Exception e) {
            e.printStackTrace();
            if (this.listener != null) {
                this.listener.onError(1);
            }
        } finally {
            // The helper is released whether the run succeeds or fails.
            helper.release();
        }
    }
}
