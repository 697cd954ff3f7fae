/*
 * Callback run when a header pull asks to refresh the list.
 */
package com.valtatix.tubar.common;

/** Told when the user pulls the header of a PullToRefreshView down and lets go. */
public interface OnHeaderRefreshListener {
    void onHeaderRefresh(PullToRefreshView view);
}
