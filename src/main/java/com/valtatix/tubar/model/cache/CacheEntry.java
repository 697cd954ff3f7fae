/*
 * Plain holder for one cached response, with public fields that start as null.
 */
package com.valtatix.tubar.model.cache;

/** A cached response: key, raw JSON value and/or a token to fetch it again. */
public class CacheEntry {
    public String key;
    public String value;
    public String token;
}
