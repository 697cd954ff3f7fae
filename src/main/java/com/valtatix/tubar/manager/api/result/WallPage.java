/*
 * Public-field holder whose items map keeps insertion order; CacheController takes the last album
 * key's pageToken as its next cursor.
 */
package com.valtatix.tubar.manager.api.result;

import java.util.LinkedHashMap;

/** A wall / category page: album to its pictures, whether more pages follow, how many remain, raw JSON. */
public class WallPage {
    public LinkedHashMap items;
    public boolean hasMore;
    public int remaining;
    public String raw;
}
