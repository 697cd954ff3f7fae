/*
 * Public-field holder that carries no success flag or token, unlike the album page.
 */
package com.valtatix.tubar.manager.api.response;

import java.util.ArrayList;

/** A page of news entries (model.NewsEntry). */
public class NewsPage {
    public ArrayList items;
    public int total;
    public boolean hasMore;
}
