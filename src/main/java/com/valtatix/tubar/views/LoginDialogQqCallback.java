/*
 * Ends a QQ login started from the login dialog. Every outcome finishes the dialog activity, and
 * on success the login is first tracked using the application context rather than the dialog.
 */
package com.valtatix.tubar.views;

import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.callback.LoginCallback;
import com.valtatix.tubar.manager.request.EventTracker;

class LoginDialogQqCallback implements LoginCallback {

    final LoginDialog dialog;

    LoginDialogQqCallback(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        dialog.finish();
    }

    @Override
    public void onError(int code) {
        dialog.finish();
    }

    @Override
    public void onSuccess(boolean isNewUser) {
        // Same flow as the other login callback: track, mark logged in, close. Cancel and error
        // only close.
        EventTracker.getInstance().trackQqLogin(dialog.getApplicationContext());
        TuBarApp.getInstance().setLoggedIn(true);
        dialog.finish();
    }
}
