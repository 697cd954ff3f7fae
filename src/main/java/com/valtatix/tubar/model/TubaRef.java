/*
 * Serializable, so it can sit inside serialized albums and pictures.
 */
package com.valtatix.tubar.model;

import java.io.Serializable;

/** A reference to a remote object: its id and type. */
public class TubaRef implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public int type;
}
