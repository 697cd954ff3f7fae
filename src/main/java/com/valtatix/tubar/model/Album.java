/*
 * A plain serializable holder; every object it references must be serializable too, and TubaRef
 * and AdItem are.
 */
package com.valtatix.tubar.model;

import java.io.Serializable;

/** A picture album ("tuba"); also the row of a feed, where ad is set for ad rows. Identity equality. */
public class Album implements Serializable {
    /**
     * A fixed version id keeps serialized albums readable while the class stays compatible.
     */
    private static final long serialVersionUID = 1L;

    public String id;
    public String title;
    public String coverUrl;
    /** "album", or where it came from: "share", "qq", "sina". */
    public String kind;
    /** Where the pictures come from: type 1 local, type 2 remote album with that id. */
    public TubaRef source;
    public String ownerId;
    public int pictureCount;
    public int viewCount;
    public boolean followed;
    public boolean isMine;
    public boolean hideFollow;
    public long time;
    public String pageToken;
    public AdItem ad;
}
