package com.valtatix.tubar;

/** Fixed values the screens share. */
public class ResourceConstants {
    /** Feed type asked for on the user's feed tab. */
    public static final String FEED_TYPE = "feed";
    /** Type the large-picture viewer passes when it pages through search results. */
    public static final String SEARCH_TYPE = "search";
    /** Side in pixels of the square banner and the base width images are laid out to. */
    public static final int BASE_WIDTH = 480;
    /** Side in pixels of a thumbnail that failed to load. */
    public static final int defaultImageSize = 200;
}
