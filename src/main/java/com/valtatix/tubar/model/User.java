/*
 * Serializable holder for the name of a comment's author; serialVersionUID is fixed at 1.
 */
package com.valtatix.tubar.model;

import java.io.Serializable;

/** The author of a comment. */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
}
