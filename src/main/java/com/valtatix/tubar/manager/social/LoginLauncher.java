/*
 * Calls the sign-in service synchronously on the caller's thread. It turns the returned string
 * array into an AuthRequest for the callback.
 */
package com.valtatix.tubar.manager.social;

import android.app.Activity;

import com.valtatix.stub.signin.SignInService;
import com.valtatix.tubar.sdk.qq.AuthCallback;
import com.valtatix.tubar.sdk.qq.AuthRequest;

/**
 * Runs the QQ sign-in and reports it to the callback: onAuthorized with the signed-in request, or
 * onFail when the user cancels or the sign-in fails.
 */
public class LoginLauncher {
    private final AuthCallback callback;

    public LoginLauncher(AuthCallback callback) {
        this.callback = callback;
    }

    public void launch(Activity activity) {
        String[] signIn = null;
        try {
            // An exception leaves signIn null, so it is reported the same way as a refused
            // sign-in.
            signIn = SignInService.authorize("qq");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (signIn == null) {
            callback.onFail();
        } else {
            // The first three array entries are passed in order to the AuthRequest constructor.
            callback.onAuthorized(new AuthRequest(signIn[0], signIn[1], signIn[2]));
        }
    }
}
