/*
 * Callback with the last position a HorizontalListView has shown.
 */
package com.valtatix.tubar.common;

/** Told the last item a HorizontalListView shows after it scrolled. */
public interface ScrollCallback {
    void onScrolledTo(int index);
}
