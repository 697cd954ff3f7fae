/*
 * Single-method notification carrying no count or other data.
 */
package com.valtatix.tubar.manager.callback;

/** Told when the unread badge must be redrawn. */
public interface BadgeCountListener {
    void refreshBadge();
}
