/*
 * Lets PinnedSectionListView tell section header types from ordinary rows.
 */
package com.valtatix.tubar.common;

/** Adapter of a PinnedSectionListView: which view type is a section header that stays pinned. */
public interface PinnedSectionAdapter {
    boolean isItemViewTypePinned(int viewType);
}
