/*
 * Single callback that takes the switch state as a boolean.
 */
package com.valtatix.tubar.manager.listener;

/** Receives a fetched function switch. */
public interface ToggleListener {
    void onToggle(boolean on);
}
