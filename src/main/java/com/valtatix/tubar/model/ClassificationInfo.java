/*
 * Serializable, so it can travel inside a serialized ImageItem as that item's tag.
 */
package com.valtatix.tubar.model;

import java.io.Serializable;

/** A category of the menu; also a picture's tag. */
public class ClassificationInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String iconUrl;
}
