/*
 * Callback interface with a single no-argument notification for login changes.
 */
package com.valtatix.tubar.manager.request;

/** Told when the user logs in or out. */
public interface LoginStateListener {
    void onLoginStateChanged();
}
