/*
 * Two int callbacks: one for the count and one for the new-flag count.
 */
package com.valtatix.tubar.manager.listener;

/** Receives the badge counts. */
public interface CountListener {
    void onCountChanged(int count);
    void onNewFlagChanged(int count);
}
