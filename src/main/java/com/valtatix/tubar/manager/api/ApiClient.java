/*
 * Each public call goes through get or post. These add the stored user's uid as the "me"
 * parameter, send the request through send and return the UTF-8 body. A parser then maps that JSON
 * onto model objects, mostly with opt reads, so missing fields fall back to defaults. Relative
 * resource paths are made absolute with abs. A single shared instance is kept per application
 * context. Failures of any kind, whether network, non-200 status or malformed JSON, end up in each
 * method's catch.
 */
package com.valtatix.tubar.manager.api;

import android.content.Context;

import com.valtatix.tubar.manager.api.response.AlbumPage;
import com.valtatix.tubar.manager.api.response.DetailResult;
import com.valtatix.tubar.manager.api.response.NewsPage;
import com.valtatix.tubar.manager.api.result.PicturePage;
import com.valtatix.tubar.manager.api.result.TimelinePage;
import com.valtatix.tubar.manager.api.result.WallPage;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.model.AdInfo;
import com.valtatix.tubar.model.AdItem;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.BurnResult;
import com.valtatix.tubar.model.NewsEntry;
import com.valtatix.tubar.model.ClassificationInfo;
import com.valtatix.tubar.model.GameItem;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.model.ItemInfo;
import com.valtatix.tubar.model.MenuData;
import com.valtatix.tubar.model.SharePlatform;
import com.valtatix.tubar.model.Account;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's server API: JSON over HTTP. The base URL is the system property "tubar.api.base"
 * (default http://127.0.0.1:8765). Every call runs on the caller's (worker) thread; a failed call
 * returns null (false for the boolean ones).
 */
public class ApiClient {
    /**
     * base() reads this property on every request, so a change to it applies to the next call.
     */
    public static final String BASE_PROPERTY = "tubar.api.base";
    /**
     * The shared instance. It is rebuilt whenever a different application context is passed in.
     */
    private static ApiClient instance;
    private final Context context;
    private final AlbumParser albumParser = new AlbumParser();

    private ApiClient(Context context) {
        this.context = context;
    }

    public static synchronized ApiClient getInstance(Context context) {
        // Prefers the application context so that the shared instance does not keep an Activity
        // alive, and falls back to the given context when none is returned.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The contexts are compared by identity, so any other context object replaces the
        // instance.
        if (instance == null || instance.context != app) {
            instance = new ApiClient(app);
        }
        return instance;
    }

    // ---- pages ----

    public WallPage fetchWall(String uid, String cursor, int pageSize, String extra) {
        try {
            // query drops null values, so a null cursor or extra is simply left out of the URL.
            return parseWall(get("/wall", "uid", uid, "cursor", cursor, "size", pageSize, "extra", extra));
        } catch (Exception e) {
            return null;
        }
    }

    public WallPage fetchClassification(String category, String uid, String cursor, int pageSize, String extra) {
        try {
            return parseWall(get("/classification", "category", category, "uid", uid, "cursor", cursor,
                    "size", pageSize, "extra", extra));
        } catch (Exception e) {
            return null;
        }
    }

    /** Rebuilds a wall page from its raw JSON: {groups:[{album, pictures}], hasMore, remain}. */
    public WallPage parseWall(String raw) throws Exception {
        JSONObject o = new JSONObject(raw);
        WallPage p = new WallPage();
        // A LinkedHashMap keeps the groups in server order. A group without an album object gets a
        // null key, and a second such group overwrites the first.
        p.items = new LinkedHashMap();
        JSONArray groups = o.optJSONArray("groups");
        // A missing "groups" array gives an empty map instead of an error.
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject g = groups.getJSONObject(i);
            p.items.put(album(g.optJSONObject("album")), parseImages(g.optJSONArray("pictures")));
        }
        p.hasMore = o.optBoolean("hasMore");
        // The server's "remain" field becomes remaining, and it is 0 when absent.
        p.remaining = o.optInt("remain");
        p.raw = raw;
        return p;
    }

    public TimelinePage fetchTimeline(String source, String uid, String cursor, int pageSize, String extra) {
        try {
            return parseTimeline(get("/timeline", "source", source, "uid", uid, "cursor", cursor, "size", pageSize,
                    "extra", extra));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only "items" is read. hasMore and counts are not part of a timeline page.
     */
    public TimelinePage parseTimeline(String raw) throws Exception {
        TimelinePage p = new TimelinePage();
        p.items = parseImages(new JSONObject(raw).optJSONArray("items"));
        p.raw = raw;
        return p;
    }

    /** Pictures of a remote album, after the item id extraTopicId (before topicId when set). */
    public PicturePage fetchPictures(String sourceId, String topicId, String extraTopicId, int pageSize) {
        try {
            // topicId goes out as "before" and extraTopicId as "cursor". Either one may be null,
            // and then it is omitted.
            return parsePictures(get("/pictures", "album", sourceId, "before", topicId, "cursor", extraTopicId,
                    "size", pageSize));
        } catch (Exception e) {
            return null;
        }
    }

    public PicturePage parsePictures(String raw) throws Exception {
        JSONObject o = new JSONObject(raw);
        PicturePage p = new PicturePage();
        p.items = parseImages(o.optJSONArray("items"));
        p.total = o.optInt("total");
        // The token is null when the server sends none. fetchCachedFavorites takes such a token to
        // fetch the page again.
        p.token = o.optString("token", null);
        p.raw = raw;
        return p;
    }

    public PicturePage fetchFavorites(String parent1Id, String parent2Id, int pageSize, String userId, String kind) {
        try {
            // parent1Id is sent as "before", parent2Id as "cursor" and userId as "spec".
            return parsePictures(get("/favorites", "before", parent1Id, "cursor", parent2Id, "size", pageSize,
                    "spec", userId, "kind", kind));
        } catch (Exception e) {
            return null;
        }
    }

    /** A favorites page served before, by its token. */
    public PicturePage fetchCachedFavorites(String token) {
        try {
            // The same "/page" endpoint also serves fetchCachedSubscriptions. The token alone
            // picks the page, and only the parser differs.
            return parsePictures(get("/page", "token", token));
        } catch (Exception e) {
            return null;
        }
    }

    /** Subscribed (followed) albums. */
    public AlbumPage fetchSubscriptions(String albumId, String firstFilterId, String secondFilterId, int pageSize) {
        try {
            return parseAlbumPage(get("/subscriptions", "album", albumId, "before", firstFilterId, "cursor", secondFilterId, "size", pageSize));
        } catch (Exception e) {
            return null;
        }
    }

    public AlbumPage fetchCachedSubscriptions(String token) {
        try {
            return parseAlbumPage(get("/page", "token", token));
        } catch (Exception e) {
            return null;
        }
    }

    private AlbumPage parseAlbumPage(String raw) throws Exception {
        JSONObject o = new JSONObject(raw);
        AlbumPage p = new AlbumPage();
        // Unlike the other success reads, this one defaults to true when the field is absent.
        p.success = o.optBoolean("success", true);
        p.items = parseAlbums(o.optJSONArray("items"));
        p.total = o.optInt("total");
        p.hasMore = o.optBoolean("hasMore");
        p.token = o.optString("token", null);
        return p;
    }

    /** News: newer than firstId, or older than lastId, or the newest page. */
    public NewsPage fetchNews(String firstId, String lastId, int pageSize) {
        try {
            // Null ids are dropped, so with both null the request asks for the newest page.
            JSONObject o = new JSONObject(get("/news", "first", firstId, "last", lastId, "size", pageSize));
            NewsPage p = new NewsPage();
            p.items = new ArrayList();
            JSONArray a = o.optJSONArray("items");
            for (int i = 0; a != null && i < a.length(); i++) {
                NewsEntry c = new NewsEntry();
                // optString without a default gives "" for a missing id, while a missing title
                // stays null.
                c.id = a.getJSONObject(i).optString("id");
                c.title = a.getJSONObject(i).optString("title", null);
                p.items.add(c);
            }
            p.total = o.optInt("total");
            p.hasMore = o.optBoolean("hasMore");
            return p;
        } catch (Exception e) {
            return null;
        }
    }

    public ArrayList fetchLists() {
        try {
            // The list holds Album objects, and it is empty when "items" is absent.
            return parseAlbums(new JSONObject(get("/lists")).optJSONArray("items"));
        } catch (Exception e) {
            return null;
        }
    }

    public ArrayList<Album> fetchRange(String key, String fromSourceId, String toSourceId, int offset) {
        try {
            // key is sent as "category" and the source ids as "from" and "to"; offset is always
            // sent.
            return parseAlbums(new JSONObject(get("/range", "category", key, "from", fromSourceId,
                    "to", toSourceId, "offset", offset)).optJSONArray("items"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pictures found for the keyword: page number page (from 1), or those after topicInfoId. A
     * failed request throws, so that it is not taken for no results.
     */
    public ArrayList fetchSearch(String keyword, String topicInfoId, int page, String extra, String extra2) throws Exception {
        // topicInfoId is sent as "cursor" and page is always sent. There is no catch, so network
        // and parse errors reach the caller.
        return parseImages(new JSONObject(get("/search", "keyword", keyword, "cursor", topicInfoId,
                "page", page, "extra", extra, "extra2", extra2)).optJSONArray("items"));
    }

    // ---- account, ads, logs ----

    public DetailResult fetchDetail(String key) {
        try {
            JSONObject o = new JSONObject(get("/account", "key", key));
            DetailResult r = new DetailResult();
            // success defaults to false. response stays null when there is no "account" object, so
            // callers need to check both.
            r.success = o.optBoolean("success");
            r.code = o.optInt("code");
            JSONObject acc = o.optJSONObject("account");
            if (acc != null) {
                r.response = new Account();
                r.response.uid = acc.optString("uid");
            }
            return r;
        } catch (Exception e) {
            return null;
        }
    }

    public AdInfo fetchAdInfo(String key) {
        // Passes nulls, which query drops, so only key (and "me") are sent.
        return fetchAdInfo(key, null, null);
    }

    public AdInfo fetchAdInfo(String key, String value, String extra) {
        try {
            AdInfo info = new AdInfo();
            // id is -1 when the reply has no "id" field.
            info.id = new JSONObject(get("/adinfo", "key", key, "value", value, "extra", extra)).optInt("id", -1);
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /** Accounts bound to the given platform uids, by uid (missing ones are absent). */
    public Map<String, Account> fetchShareResults(SharePlatform platform, ArrayList<String> keys) {
        try {
            // Joins the uids with commas, for example [a, b] becomes "a,b". An empty list sends
            // keys= with an empty value, since "" is not null.
            StringBuilder k = new StringBuilder();
            for (String s : keys) {
                k.append(k.length() > 0 ? "," : "").append(s);
            }
            // The platform goes out as its enum name. A null platform or null list throws inside
            // the try and gives null.
            JSONObject o = new JSONObject(get("/shareresults", "platform", platform.name(), "keys", k.toString()));
            HashMap<String, Account> map = new HashMap<String, Account>();
            // Every top-level key is taken as a uid. A value that is not an object makes
            // getJSONObject throw, and then the whole map is lost.
            Iterator it = o.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                Account r = new Account();
                r.uid = o.getJSONObject(key).optString("uid");
                map.put(key, r);
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    public ArrayList<AdItem> fetchAds() {
        try {
            JSONArray a = new JSONObject(get("/ads")).optJSONArray("items");
            ArrayList<AdItem> list = new ArrayList<AdItem>();
            for (int i = 0; a != null && i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                AdItem ad = new AdItem();
                ad.id = o.optString("id");
                ad.type = o.optInt("type");
                ad.source = o.optString("source", null);
                ad.name = o.optString("name", null);
                // Unlike most string fields, action defaults to "" instead of null.
                ad.action = o.optString("action", "");
                ad.target = o.optString("target", null);
                ad.buttonText = o.optString("buttonText", null);
                ad.url = abs(o.optString("url", null));
                ad.weight = o.optInt("weight");
                // format defaults to "png" and duration to -1 when absent.
                ad.format = o.optString("format", "png");
                ad.duration = o.optInt("duration", -1);
                list.add(ad);
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    public boolean updateProfile(String key, String value) {
        // Like every postOk call, this gives true only when the reply parses and its "success" is
        // true.
        return postOk("/profile", "key", key, "value", value);
    }

    public boolean logShare(String fid, int type, String label) {
        return postOk("/sharelog", "fid", fid, "type", type, "label", label);
    }

    public boolean logout(String uid) {
        return postOk("/logout", "uid", uid);
    }

    /** The function toggle for a channel and version, or null on failure. */
    public Boolean fetchFunctionToggle(String channel, String version) {
        try {
            // A missing "enabled" reads as false, so null comes only from a failed request or
            // unreadable reply.
            return new JSONObject(get("/toggle", "channel", channel, "version", version)).optBoolean("enabled");
        } catch (Exception e) {
            return null;
        }
    }

    // ---- albums, comments, menu, games ----

    public boolean follow(String albumId) {
        return postOk("/follow", "album", albumId);
    }

    public boolean unfollow(String albumId) {
        return postOk("/unfollow", "album", albumId);
    }

    public boolean createAlbum(String title) {
        return postOk("/album/create", "title", title);
    }

    public boolean deleteAlbum(String albumId) {
        return postOk("/album/delete", "album", albumId);
    }

    public Album fetchAlbumInfo(String albumId) {
        try {
            // The reply body is the album object itself, not a wrapper around it.
            return album(new JSONObject(get("/album", "id", albumId)));
        } catch (Exception e) {
            return null;
        }
    }

    /** Albums of the current user in the collection with this key ("" = all). */
    public ArrayList fetchCollections(String key) {
        try {
            return parseAlbums(new JSONObject(get("/collections", "key", key)).optJSONArray("items"));
        } catch (Exception e) {
            return null;
        }
    }

    public ImageItem fetchItem(String id) {
        try {
            // The reply body is the item object itself, parsed like any list entry.
            return parseImage(new JSONObject(get("/item", "id", id)));
        } catch (Exception e) {
            return null;
        }
    }

    public boolean submitComment(String content, String itemId, String parentId, String albumId, String token) {
        // Only the non-null arguments are posted. An absent parent or album is left out of the
        // form.
        return postOk("/comment", "content", content, "item", itemId, "parent", parentId, "album", albumId,
                "token", token);
    }

    public MenuData fetchMenuData() {
        try {
            JSONObject o = new JSONObject(get("/menu"));
            MenuData r = new MenuData();
            // Both lists are created even when their arrays are missing, so callers get empty
            // lists instead of null.
            r.headerImage = new ArrayList();
            JSONArray h = o.optJSONArray("headerImage");
            for (int i = 0; h != null && i < h.length(); i++) {
                ItemInfo info = new ItemInfo();
                info.imageUrl = abs(h.getJSONObject(i).optString("imageUrl", null));
                r.headerImage.add(info);
            }
            r.menuData = new ArrayList();
            JSONArray m = o.optJSONArray("menuData");
            for (int i = 0; m != null && i < m.length(); i++) {
                JSONObject c = m.getJSONObject(i);
                ClassificationInfo ci = new ClassificationInfo();
                ci.id = c.optString("id");
                // id and name default to "", and iconUrl to null, when absent.
                ci.name = c.optString("name");
                ci.iconUrl = abs(c.optString("iconUrl", null));
                r.menuData.add(ci);
            }
            // The four counters are 0 when absent.
            r.newTopics = o.optInt("newTopics");
            r.plazzaTopsTotal = o.optInt("plazzaTopsTotal");
            r.newBars = o.optInt("newBars");
            r.newGames = o.optInt("newGames");
            return r;
        } catch (Exception e) {
            return null;
        }
    }

    public ArrayList<GameItem> fetchGames() {
        try {
            JSONArray a = new JSONObject(get("/games")).optJSONArray("items");
            ArrayList<GameItem> list = new ArrayList<GameItem>();
            for (int i = 0; a != null && i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                GameItem g = new GameItem();
                g.type = o.optInt("type");
                // gameId and name default to "", gameUrl to null.
                g.gameId = o.optString("gameId");
                g.gameUrl = o.optString("gameUrl", null);
                g.name = o.optString("name");
                g.iconUrl = abs(o.optString("iconUrl", null));
                g.playerCount = o.optInt("playerCount");
                list.add(g);
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    /** The pictures of a game. */
    public ArrayList fetchGamePictures(String gameId) {
        try {
            return parseImages(new JSONObject(get("/game/pictures", "game", gameId)).optJSONArray("items"));
        } catch (Exception e) {
            return null;
        }
    }

    /** Submits picture id to time (ms) records of one game round. */
    public BurnResult submitGameResult(String gameId, LinkedHashMap times) {
        try {
            JSONObject t = new JSONObject();
            // Keys are turned into strings, and values are stored as they are, for example {"p1":
            // 1200}.
            for (Object k : times.keySet()) {
                t.put(String.valueOf(k), times.get(k));
            }
            // The times travel as one form field that holds JSON text, not as separate fields.
            JSONObject o = new JSONObject(post("/game/result", "game", gameId, "times", t.toString()));
            BurnResult r = new BurnResult();
            r.id = o.optString("id");
            r.text = o.optString("text");
            r.url = abs(o.optString("url", null));
            // ratio is 0 and barId is null when absent.
            r.ratio = o.optDouble("ratio", 0);
            r.barId = o.optString("barId", null);
            return r;
        } catch (Exception e) {
            return null;
        }
    }

    /** The album records of a user as JSON array text. */
    public String fetchRecords(String uid) {
        try {
            // Unlike the optJSONArray reads elsewhere, getJSONArray throws when "items" is
            // missing, so this returns null instead of "[]".
            return new JSONObject(get("/records", "uid", uid)).getJSONArray("items").toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The search keywords (Strings). */
    public ArrayList fetchTags() {
        try {
            // A missing "items" throws here and gives null. It does not give an empty list.
            JSONArray a = new JSONObject(get("/tags")).getJSONArray("items");
            ArrayList list = new ArrayList();
            for (int i = 0; i < a.length(); i++) {
                // getString throws on a null element, and then the whole list is dropped.
                list.add(a.getString(i));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    /** Pictures filed under a tag, after the item id cursor. */
    public ArrayList fetchTagged(String tag, String cursor, String extra) {
        try {
            return parseImages(new JSONObject(get("/tagged", "tag", tag, "cursor", cursor, "extra", extra))
                    .optJSONArray("items"));
        } catch (Exception e) {
            return null;
        }
    }

    /** Files a picture under a topic. */
    public boolean addTopic(String itemId, String topic, String ready, String check) {
        return postOk("/topic", "item", itemId, "topic", topic, "ready", ready, "check", check);
    }

    /** Asks the server to resend everything for this user (clears its served-page tokens). */
    public boolean fetchAll() {
        // There are no caller parameters, but query still adds "me" when an account is stored.
        return postOk("/all");
    }

    /** Ad settings: {feed, cover, interval}. */
    public JSONObject fetchAdConfig() {
        try {
            // Returns the whole reply object, and callers read its fields themselves.
            return new JSONObject(get("/ads/config"));
        } catch (Exception e) {
            return null;
        }
    }

    /** Ads shown as pages of the big-picture pager (ImageItem type 1, info.id = ad id). */
    public ArrayList fetchPageAds() {
        try {
            // Parsed with the same parseImage as every other picture list.
            return parseImages(new JSONObject(get("/ads/page")).optJSONArray("items"));
        } catch (Exception e) {
            return null;
        }
    }

    /** Binds an account of the given type ("qq", "sina", ...) to the current user. */
    public boolean bindAccount(String type, String value) {
        // type and value are posted as form fields; nulls are omitted.
        return postOk("/bind", "type", type, "value", value);
    }

    // ---- parsing ----

    private ArrayList parseAlbums(JSONArray a) throws Exception {
        // A null array gives an empty list. An element that is not an object makes getJSONObject
        // throw.
        ArrayList list = new ArrayList();
        for (int i = 0; a != null && i < a.length(); i++) {
            list.add(album(a.getJSONObject(i)));
        }
        return list;
    }

    private ArrayList parseImages(JSONArray a) throws Exception {
        ArrayList list = new ArrayList();
        for (int i = 0; a != null && i < a.length(); i++) {
            list.add(parseImage(a.getJSONObject(i)));
        }
        return list;
    }

    /**
     * Missing fields fall back in a set way. shareId falls back to id, and thumb, large and middle
     * URLs fall back to imageUrl after it has been made absolute. For example, with imageUrl
     * "/img/a.png" and no thumbUrl, both fields become base() + "/img/a.png". If imageUrl is
     * missing as well, they stay null.
     */
    private ImageItem parseImage(JSONObject o) {
        ImageItem p = new ImageItem();
        p.id = o.optString("id", null);
        p.type = o.optInt("type");
        p.shareId = o.optString("shareId", p.id);
        p.title = o.optString("title", null);
        p.description = o.optString("description", null);
        p.imageUrl = abs(o.optString("imageUrl", null));
        p.thumbUrl = abs(o.optString("thumbUrl", p.imageUrl));
        p.largeUrl = abs(o.optString("largeUrl", p.imageUrl));
        p.middleUrl = abs(o.optString("middleUrl", p.imageUrl));
        p.width = o.optInt("width");
        p.height = o.optInt("height");
        p.favCount = o.optInt("favCount");
        p.commentCount = o.optInt("commentCount");
        p.badgeCount = o.optInt("badgeCount");
        p.remotePostMax = o.optInt("remotePostMax");
        p.createTime = o.optLong("createTime");
        p.gifInfo = o.optString("gifInfo", null);
        p.qqInfo = o.optString("qqInfo", null);
        // The JSON key for this URL is "music", not "musicUrl".
        p.musicUrl = abs(o.optString("music", null));
        p.info = AlbumParser.parseRef(o.optJSONObject("info"));
        p.source = AlbumParser.parseRef(o.optJSONObject("source"));
        p.detail = AlbumParser.parseRef(o.optJSONObject("detail"));
        // This is null when the picture has no "album" object, and then no tag is set.
        p.album = album(o.optJSONObject("album"));
        if (p.album != null) {
            // the tuba the picture is in: the editor's album line
            p.tag = new ClassificationInfo();
            p.tag.id = p.album.id;
            p.tag.name = p.album.title;
        }
        return p;
    }

    private Album album(JSONObject o) {
        return albumParser.parseAlbum(o);
    }

    /** Server paths ("/img/x.png") become absolute URLs on the base. */
    static String abs(String url) {
        return url != null && url.startsWith("/") ? base() + url : url;
    }

    // ---- HTTP ----

    static String base() {
        String b = System.getProperty(BASE_PROPERTY, "http://127.0.0.1:8765");
        return b.endsWith("/") ? b.substring(0, b.length() - 1) : b;
    }

    private String query(Object[] kv) throws Exception {
        StringBuilder q = new StringBuilder();
        // Any failure while loading the stored account counts as no user. me then stays null and
        // is left out.
        String me = null;
        try {
            Account acc = AccountStore.getInstance(context).loadAccount();
            me = acc == null ? null : acc.uid;
        } catch (Exception e) {
            me = null;
        }
        // Appends the "me" pair to a copy of the caller's pairs, so every request carries it.
        Object[] all = new Object[kv.length + 2];
        System.arraycopy(kv, 0, all, 0, kv.length);
        all[kv.length] = "me";
        all[kv.length + 1] = me;
        // Walks the key/value pairs two at a time. A key without a value at the end is ignored,
        // and pairs with null values are skipped. For example,
        // ("uid","u1","cursor",null,"size",20) with me "42" gives "uid=u1&size=20&me=42". Values
        // are URL-encoded as UTF-8, while keys are added as they are.
        for (int i = 0; i + 1 < all.length; i += 2) {
            if (all[i + 1] == null) {
                continue;
            }
            q.append(q.length() > 0 ? "&" : "").append(all[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(all[i + 1]), "UTF-8"));
        }
        return q.toString();
    }

    private String get(String path, Object... kv) throws Exception {
        String q = query(kv);
        // The "?" is added only when at least one parameter survived.
        return send((HttpURLConnection) new URL(base() + path + (q.length() > 0 ? "?" + q : "")).openConnection(), null);
    }

    private String post(String path, Object... kv) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // The same query string used by get becomes the form-encoded request body.
        return send(c, query(kv).getBytes("UTF-8"));
    }

    private boolean postOk(String path, Object... kv) {
        try {
            // A reply that is not JSON, or that lacks "success": true, counts as failure, just as
            // a thrown error does.
            return new JSONObject(post(path, kv)).optBoolean("success");
        } catch (Exception e) {
            return false;
        }
    }

    private static String send(HttpURLConnection c, byte[] body) throws Exception {
        // The connection may take 10 s to open and 20 s between reads before a timeout is thrown.
        c.setConnectTimeout(10000);
        c.setReadTimeout(20000);
        try {
            if (body != null) {
                OutputStream out = c.getOutputStream();
                out.write(body);
                out.close();
            }
            // Every status except 200, including other 2xx codes, throws, and callers turn that
            // into null or false.
            if (c.getResponseCode() != 200) {
                throw new java.io.IOException("HTTP " + c.getResponseCode());
            }
            InputStream in = c.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            // Reads in 8 KB chunks until read returns -1.
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return buf.toString("UTF-8");
        } finally {
            // Runs on success and on every exception path, so each connection is released.
            c.disconnect();
        }
    }
}
