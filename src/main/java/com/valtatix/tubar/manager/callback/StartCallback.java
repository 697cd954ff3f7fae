/*
 * Payload-free; the same method serves both the start signal and the renewal signal.
 */
package com.valtatix.tubar.manager.callback;

/** Told when a load starts, and again when ContentManager.loadItems has renewed the stored list. */
public interface StartCallback {
    void onStart();
}
