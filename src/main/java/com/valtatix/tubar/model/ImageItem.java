/*
 * A serializable holder for a picture's ids, texts, image URLs, size, counters and references.
 * copy() overwrites every field of an existing item from another one.
 */
package com.valtatix.tubar.model;

import java.io.Serializable;

/** A picture in a list, album or feed. Identity equality: distinct items never merge as map keys. */
public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public int type;
    public String shareId;
    public String title;
    public String text;
    public String description;
    /**
     * SyncWorker.downloadPictures uses this URL both to name the cached file and to fetch it.
     */
    public String imageUrl;
    public String thumbUrl;
    public String largeUrl;
    public String middleUrl;
    public int width;
    public int height;
    public int favCount;
    public int commentCount;
    public int badgeCount;
    public int remotePostMax;
    public long createTime;
    public String qqInfo;
    public String gifInfo;
    /** Sound played while the picture is shown in the viewer (null when none). */
    public String musicUrl;
    public String extra;
    public TubaRef info;
    public TubaRef source;
    public TubaRef detail;
    public ClassificationInfo tag;
    public Album album;

    /**
     * Copies field by field into dst. The referenced objects (info, source, detail, tag, album)
     * end up shared by both items rather than duplicated. Both arguments must be non-null.
     */
    public static void copy(ImageItem src, ImageItem dst) {
        dst.id = src.id;
        dst.type = src.type;
        dst.shareId = src.shareId;
        dst.title = src.title;
        dst.text = src.text;
        dst.description = src.description;
        dst.imageUrl = src.imageUrl;
        dst.thumbUrl = src.thumbUrl;
        dst.largeUrl = src.largeUrl;
        dst.middleUrl = src.middleUrl;
        dst.width = src.width;
        dst.height = src.height;
        dst.favCount = src.favCount;
        dst.commentCount = src.commentCount;
        dst.badgeCount = src.badgeCount;
        dst.remotePostMax = src.remotePostMax;
        dst.createTime = src.createTime;
        dst.qqInfo = src.qqInfo;
        dst.gifInfo = src.gifInfo;
        dst.musicUrl = src.musicUrl;
        dst.extra = src.extra;
        dst.info = src.info;
        dst.source = src.source;
        dst.detail = src.detail;
        dst.tag = src.tag;
        dst.album = src.album;
    }
}
