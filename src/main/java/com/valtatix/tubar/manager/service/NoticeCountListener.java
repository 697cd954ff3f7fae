/*
 * A callback that reports the unread and total counts separately.
 */
package com.valtatix.tubar.manager.service;

/** Receives the notice counts. */
public interface NoticeCountListener {
    void onUnreadCount(int count);
    void onTotalCount(int count);
}
