/*
 * A single id field that stays -1 until it is set.
 */
package com.valtatix.tubar.model;

/** Ad info by key; id -1 means none. */
public class AdInfo {
    public int id = -1;
}
