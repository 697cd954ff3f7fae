/*
 * A plain data holder with public fields only and no behaviour.
 */
package com.valtatix.tubar.model;

/** A header image or wall entry of the menu data. */
public class ItemInfo {
    public String imageUrl;
    public int number;
    public int progressInteger;
    public int progressDecimal;
    public long size;
}
