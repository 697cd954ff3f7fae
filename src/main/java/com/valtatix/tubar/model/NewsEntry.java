/*
 * A plain holder of two public strings with no behaviour.
 */
package com.valtatix.tubar.model;

/** A news entry (id, title); its id anchors the next or previous news page. */
public class NewsEntry {
    public String id;
    public String title;
}
