/*
 * Single callback with one boolean for the outcome of a load.
 */
package com.valtatix.tubar.manager.cache;

/** Told whether a load succeeded. */
public interface LoadResultListener {
    void onResult(boolean success);
}
