/*
 * Callback run when a footer pull asks for the next page.
 */
package com.valtatix.tubar.common;

/** Told when the user pulls the footer of a PullToRefreshView up and lets go. */
public interface LoadMoreListener {
    void onLoadMore(PullToRefreshView view);
}
