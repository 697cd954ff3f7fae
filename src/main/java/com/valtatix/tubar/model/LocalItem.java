/*
 * Adds only a title to the base list row.
 */
package com.valtatix.tubar.model;

/** A local (device) row of the upload target list. */
public class LocalItem extends ListItem {
    public String title;
}
