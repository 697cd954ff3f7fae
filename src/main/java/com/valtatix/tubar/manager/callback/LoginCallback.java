/*
 * Reports cancel, an error with an int code, or success with a new-user flag.
 */
package com.valtatix.tubar.manager.callback;

/** Result of a login. */
public interface LoginCallback {
    void onCancel();
    void onError(int code);
    void onSuccess(boolean isNewUser);
}
