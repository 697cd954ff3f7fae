package com.valtatix.tubar.common;

/** Told by a HorizontalListView where it has scrolled to. */
public interface PositionCallback {
    /** The scroll offset in pixels, for scrollToOffset later. */
    void onOffsetChanged(int offset);

    /** The item now under the centre of the list. */
    void onItemSelected(int index);
}
