/*
 * Mutable holder for one album page: public fields and an untyped items list, with no methods or
 * checks.
 */
package com.valtatix.tubar.manager.api.response;

import java.util.ArrayList;

/** A page of albums. */
public class AlbumPage {
    public boolean success;
    public ArrayList items;
    public int total;
    public boolean hasMore;
    public String token;
}
