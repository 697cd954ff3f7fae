/*
 * Single-method callback; it declares no failure path, so only success is reported.
 */
package com.valtatix.tubar.manager.callback;

/** Told when a background check succeeds. */
public interface ActionCallback {
    void onSuccess();
}
