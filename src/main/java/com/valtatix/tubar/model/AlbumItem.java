/*
 * Pairs an album with its checked flag in the list.
 */
package com.valtatix.tubar.model;

/** An album row of the upload target list. */
public class AlbumItem extends ListItem {
    public boolean checked;
    public Album album;
}
