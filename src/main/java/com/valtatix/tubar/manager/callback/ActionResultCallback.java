/*
 * Two-method callback that carries no data, only which outcome happened.
 */
package com.valtatix.tubar.manager.callback;

/** Result of a server action that only succeeds or fails. */
public interface ActionResultCallback {
    void onSuccess();
    void onFailure();
}
