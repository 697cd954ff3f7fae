/*
 * Serializable, so User must also be serializable for a comment to serialize.
 */
package com.valtatix.tubar.model;

import java.io.Serializable;

/** A comment on an album. */
public class Comment implements Serializable {
    private static final long serialVersionUID = 1L;

    public User author;
    public Album album;
    public String parentId;
}
