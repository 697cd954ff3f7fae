/*
 * A serializable holder whose fields map one-to-one onto the columns of the ads table in
 * AccountStore.
 */
package com.valtatix.tubar.model;

import java.io.Serializable;

/** An ad: type 1 feed, type 2 cover. url is the image, downloaded to the ADS folder. */
public class AdItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    /**
     * The value that AccountStore.getAds filters on.
     */
    public int type;
    public String source;
    public String name;
    public String action;
    public String target;
    public String buttonText;
    public String url;
    public int weight;
    public String format;
    public int duration;
}
