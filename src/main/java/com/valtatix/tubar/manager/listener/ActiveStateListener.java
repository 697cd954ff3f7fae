/*
 * Two payload-free callbacks, one for each direction of the state change.
 */
package com.valtatix.tubar.manager.listener;

/** Told when the host screen becomes active or inactive. */
public interface ActiveStateListener {
    void onActive();
    void onInactive();
}
