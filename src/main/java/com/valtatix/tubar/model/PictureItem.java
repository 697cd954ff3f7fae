package com.valtatix.tubar.model;

/** A remote media item played by the cover player. */
public class PictureItem {
    public String url;
}
