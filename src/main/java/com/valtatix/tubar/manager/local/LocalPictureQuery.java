/*
 * Builds a MediaStore selection from the album's bucket and the id bounds, then queries external
 * images ordered by descending _ID. Each row becomes an ImageItem that points at the local file
 * path. Clauses are joined with AND only when present, so with no album and no bounds every
 * external picture is listed. Arguments are bound through ? placeholders, added in the same order
 * as their clauses.
 */
package com.valtatix.tubar.manager.local;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.model.TubaRef;

import java.util.ArrayList;

/**
 * Pictures of a local album (a MediaStore image bucket, album.source.id), newest first. A page
 * holds up to pageSize items; topicId / extraTopicId are item ids: newer than topicId, or older
 * than extraTopicId.
 */
public class LocalPictureQuery {
    private final Context context;
    private final Album album;
    private final int pageSize;
    private final String topicId;
    private final String extraTopicId;

    public LocalPictureQuery(Context context, Album album, int pageSize, String topicId, String extraTopicId) {
        this.context = context;
        this.album = album;
        this.pageSize = pageSize;
        this.topicId = topicId;
        this.extraTopicId = extraTopicId;
    }

    public ArrayList load() {
        ArrayList<ImageItem> list = new ArrayList<ImageItem>();
        StringBuilder where = new StringBuilder();
        ArrayList<String> args = new ArrayList<String>();
        // A null album, source or id, or an empty bucket id, adds no bucket filter.
        if (album != null && album.source != null && album.source.id != null && album.source.id.length() > 0) {
            where.append(MediaStore.Images.Media.BUCKET_ID).append(" = ?");
            args.add(album.source.id);
        }
        // Both bounds compare _ID, not a date. With both set, only ids strictly between them are
        // returned.
        if (topicId != null) {
            where.append(where.length() > 0 ? " AND " : "").append(MediaStore.Images.Media._ID).append(" > ?");
            args.add(topicId);
        }
        if (extraTopicId != null) {
            where.append(where.length() > 0 ? " AND " : "").append(MediaStore.Images.Media._ID).append(" < ?");
            args.add(extraTopicId);
        }
        // The selection is null when no clause was added, and args is then an empty array.
        Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                        MediaStore.Images.Media.DATE_ADDED},
                where.length() == 0 ? null : where.toString(), args.toArray(new String[args.size()]),
                MediaStore.Images.Media._ID + " DESC");
        // query can return null, in which case an empty list is returned rather than an error.
        if (c == null) {
            return list;
        }
        try {
            // A pageSize of zero or less lists every matching row. Otherwise the loop stops after
            // pageSize items, so 30 matches with pageSize 20 give the 20 highest ids.
            while (c.moveToNext() && (pageSize <= 0 || list.size() < pageSize)) {
                ImageItem item = new ImageItem();
                item.id = c.getString(0);
                item.info = new TubaRef();
                item.info.id = item.id;
                item.info.type = 1;
                item.imageUrl = c.getString(1);
                // The file path serves as both the full and the thumbnail URL; ImageLoader reads
                // it as a local path because it has no http prefix.
                item.thumbUrl = item.imageUrl;
                item.width = c.getInt(2);
                item.height = c.getInt(3);
                // DATE_ADDED is in seconds, so multiplying by 1000 gives milliseconds: 1500000000
                // becomes 1500000000000.
                item.createTime = c.getLong(4) * 1000L;
                item.album = album;
                list.add(item);
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a row throws.
            c.close();
        }
        return list;
    }
}
