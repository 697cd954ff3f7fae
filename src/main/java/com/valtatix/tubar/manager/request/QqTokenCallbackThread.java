/*
 * Completes a QQ authorization for the AuthListener flow: fetches a token for the request, saves
 * the request through AuthManager, and binds both QQ platforms to the current account's uid in
 * AccountStore. Any exception reports onError and returns early, so onComplete is called only
 * after every step succeeds.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.SharePlatform;
import com.valtatix.tubar.manager.callback.AuthListener;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.sdk.qq.AuthHelper;
import com.valtatix.tubar.sdk.qq.AuthManager;
import com.valtatix.tubar.sdk.qq.AuthRequest;

class QqTokenCallbackThread extends Thread {
    final QqLoginCallbackListener outer;
    private final AuthListener listener;
    private final AuthRequest request;

    QqTokenCallbackThread(QqLoginCallbackListener qqLoginCallbackListener, AuthRequest authRequest, AuthListener authListener) {
        this.outer = qqLoginCallbackListener;
        this.request = authRequest;
        this.listener = authListener;
    }

    @Override
    public void run() {
        // The context comes from the ShareManager reached through the login listener and the
        // thread that launched it.
        AuthHelper helper = new AuthHelper(this.outer.outer.outer.context);
        try {
            this.request.token = helper.fetchToken(this.outer.outer.outer.context, this.request);
            AuthManager manager = AuthManager.getInstance(this.outer.outer.outer.context);
            manager.save(this.request);
            String uid = manager.getCurrent().getUid();
            AccountStore.getInstance(this.outer.outer.outer.context).bindPlatform(uid, SharePlatform.QQ_WEIBO);
            AccountStore.getInstance(this.outer.outer.outer.context).bindPlatform(uid, SharePlatform.QQ_SHUOSHUO);
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onError();
            return;
        } finally {
            // Release runs on both paths and before onComplete, so the listener hears of success
            // only after the helper is freed.
            helper.release();
        }
        this.listener.onComplete();
    }
}
