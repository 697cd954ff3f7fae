/*
 * Plain holder for one list section; items is an untyped list whose element type this code does
 * not fix.
 */
package com.valtatix.tubar.model.group;

import java.util.ArrayList;

/** A section of the wall list: type 1 date header (title), type 0 row of up to three items. */
public class PicGroup {
    public int type;
    public String title;
    public ArrayList items;
}
