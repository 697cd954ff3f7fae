/*
 * Data is keyed by album in insertion order, with a picture list for each key; errors carry no
 * detail.
 */
package com.valtatix.tubar.manager.callback;

import java.util.LinkedHashMap;

/**
 * Result of a wall / category page: album to pictures, whether more pages follow, how many remain;
 * fresh is false for the cached copy, true for the network one.
 */
public interface WallLoadListener {
    void onDataLoaded(LinkedHashMap data, boolean hasMore, int remain, boolean fresh);
    void onError();
}
