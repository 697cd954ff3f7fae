/*
 * Copies a JSON object field by field into Album and into its nested TubaRef, using lenient opt
 * reads. Missing keys become null strings, zero numbers or false flags instead of errors. A null
 * object gives null at either level, so an album without a source object has a null source.
 */
package com.valtatix.tubar.manager.api;

import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.TubaRef;

import org.json.JSONObject;

/** Builds an Album from its JSON record (the server's album object, or a local record). */
public class AlbumParser {

    public Album parseAlbum(JSONObject o) {
        if (o == null) {
            return null;
        }
        Album a = new Album();
        a.id = o.optString("id", null);
        a.title = o.optString("title", null);
        // A cover path that starts with "/" is made absolute on the API base. Full URLs and null
        // pass through unchanged.
        a.coverUrl = ApiClient.abs(o.optString("coverUrl", null));
        a.kind = o.optString("kind", null);
        a.source = parseRef(o.optJSONObject("source"));
        a.ownerId = o.optString("ownerId", null);
        a.pictureCount = o.optInt("pictureCount");
        a.viewCount = o.optInt("viewCount");
        a.followed = o.optBoolean("followed");
        a.isMine = o.optBoolean("isMine");
        a.hideFollow = o.optBoolean("hideFollow");
        a.time = o.optLong("time");
        a.pageToken = o.optString("pageToken", null);
        return a;
    }

    /**
     * Package-private and static so that ApiClient.parseImage can reuse it for the info, source
     * and detail references of a picture.
     */
    static TubaRef parseRef(JSONObject o) {
        if (o == null) {
            return null;
        }
        TubaRef r = new TubaRef();
        r.id = o.optString("id", null);
        r.type = o.optInt("type");
        return r;
    }
}
