/*
 * Public-field holder in the result package; items is untyped, so readers cast each element
 * themselves.
 */
package com.valtatix.tubar.manager.api.result;

import java.util.ArrayList;

/** A page of pictures: items, total count, raw JSON and the server token to fetch it again. */
public class PicturePage {
    public ArrayList items;
    public int total;
    public String raw;
    public String token;
}
