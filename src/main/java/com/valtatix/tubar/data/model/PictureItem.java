/*
 * A mutable holder with public fields and no behaviour; callers fill and read its fields directly.
 */
package com.valtatix.tubar.data.model;

/** A picture file on the device: its path and modification time. */
public class PictureItem {
    public String path;
    public long lastModified;
}
