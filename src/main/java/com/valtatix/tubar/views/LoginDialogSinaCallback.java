/*
 * Ends a Sina Weibo login started from the login dialog. Success tracks the login with the dialog
 * itself as context and sets the app's logged-in flag before finishing; the other outcomes finish
 * directly.
 */
package com.valtatix.tubar.views;

import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.callback.LoginCallback;
import com.valtatix.tubar.manager.request.EventTracker;

class LoginDialogSinaCallback implements LoginCallback {

    final LoginDialog dialog;

    LoginDialogSinaCallback(LoginDialog dialog) {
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
        // Only success marks the app logged in; cancel and error just close the dialog.
        EventTracker.getInstance().trackSinaLogin(dialog);
        TuBarApp.getInstance().setLoggedIn(true);
        dialog.finish();
    }
}
