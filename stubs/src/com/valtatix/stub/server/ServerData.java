/*
 * Stand-in for the app's server: the data it holds in memory and the work each request does.
 * Loaded from a seed (see stubs/seed.json); tests may load their own.
 */
package com.valtatix.stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ServerData {
    final LinkedHashMap<String, JSONObject> categories = new LinkedHashMap<String, JSONObject>();
    final LinkedHashMap<String, JSONObject> albums = new LinkedHashMap<String, JSONObject>();
    final LinkedHashMap<String, JSONObject> pictures = new LinkedHashMap<String, JSONObject>();
    final LinkedHashMap<String, JSONObject> games = new LinkedHashMap<String, JSONObject>();
    final LinkedHashMap<String, JSONObject> accounts = new LinkedHashMap<String, JSONObject>();
    final List<JSONObject> comments = new ArrayList<JSONObject>();
    final List<JSONObject> news = new ArrayList<JSONObject>();
    final List<JSONObject> ads = new ArrayList<JSONObject>();
    final List<String> tags = new ArrayList<String>();
    /** Fixed category ids of the app's home tabs: their feeds list every album. */
    final Set<String> home = new LinkedHashSet<String>();
    final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();
    final Map<String, Set<String>> favorites = new HashMap<String, Set<String>>();
    final Map<String, List<Long>> gameResults = new HashMap<String, List<Long>>();
    final Map<String, List<String>> profileRecords = new HashMap<String, List<String>>();
    final List<JSONObject> shareLog = new ArrayList<JSONObject>();
    final List<JSONObject> bindings = new ArrayList<JSONObject>();
    final List<String> loggedOut = new ArrayList<String>();
    final Map<String, String> pages = new HashMap<String, String>();
    JSONObject menu = new JSONObject();
    JSONObject adConfig = new JSONObject();
    JSONObject toggle = new JSONObject();
    int searchPageSize = 20;
    private int seq;

    /** Replaces all data with the seed (format: stubs/seed.json). */
    synchronized void load(JSONObject seed) throws Exception {
        categories.clear(); albums.clear(); pictures.clear(); games.clear(); accounts.clear();
        comments.clear(); news.clear(); ads.clear(); tags.clear(); follows.clear(); favorites.clear();
        gameResults.clear(); profileRecords.clear(); shareLog.clear(); bindings.clear();
        loggedOut.clear(); pages.clear(); home.clear();
        byId(seed.optJSONArray("categories"), "id", categories);
        byId(seed.optJSONArray("albums"), "id", albums);
        byId(seed.optJSONArray("pictures"), "id", pictures);
        byId(seed.optJSONArray("games"), "gameId", games);
        byId(seed.optJSONArray("accounts"), "uid", accounts);
        list(seed.optJSONArray("comments"), comments);
        list(seed.optJSONArray("news"), news);
        list(seed.optJSONArray("ads"), ads);
        JSONArray t = seed.optJSONArray("tags");
        for (int i = 0; t != null && i < t.length(); i++) {
            tags.add(t.getString(i));
        }
        JSONArray h = seed.optJSONArray("home");
        for (int i = 0; h != null && i < h.length(); i++) {
            home.add(h.getString(i));
        }
        pairs(seed.optJSONArray("follows"), "album", follows);
        pairs(seed.optJSONArray("favorites"), "picture", favorites);
        menu = seed.optJSONObject("menu") != null ? seed.getJSONObject("menu") : new JSONObject();
        adConfig = seed.optJSONObject("adConfig") != null ? seed.getJSONObject("adConfig") : new JSONObject();
        toggle = seed.optJSONObject("toggle") != null ? seed.getJSONObject("toggle") : new JSONObject();
        searchPageSize = seed.optInt("searchPageSize", 20);
    }

    private static void byId(JSONArray a, String key, Map<String, JSONObject> into) throws Exception {
        for (int i = 0; a != null && i < a.length(); i++) {
            into.put(a.getJSONObject(i).getString(key), a.getJSONObject(i));
        }
    }

    private static void list(JSONArray a, List<JSONObject> into) throws Exception {
        for (int i = 0; a != null && i < a.length(); i++) {
            into.add(a.getJSONObject(i));
        }
    }

    private static void pairs(JSONArray a, String key, Map<String, Set<String>> into) throws Exception {
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            set(into, o.getString("uid")).add(o.getString(key));
        }
    }

    static Set<String> set(Map<String, Set<String>> m, String uid) {
        Set<String> s = m.get(uid);
        if (s == null) {
            s = new LinkedHashSet<String>();
            m.put(uid, s);
        }
        return s;
    }

    // ---- views of the data ----

    /** Newest first. */
    private static List<JSONObject> byTime(Iterable<JSONObject> in) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : in) {
            out.add(o);
        }
        Collections.sort(out, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                long d = b.optLong("time") - a.optLong("time");
                return d < 0 ? -1 : d > 0 ? 1 : 0;
            }
        });
        return out;
    }

    /** The page of list after the id cursor (or before the id before), at most size (<= 0: all). */
    static List<JSONObject> page(List<JSONObject> list, String idKey, String before, String cursor, int size) {
        int from = 0;
        int to = list.size();
        if (!empty(before)) {
            to = indexOf(list, idKey, before);
            to = to < 0 ? 0 : to;
            from = size > 0 ? Math.max(0, to - size) : 0;
        } else {
            if (!empty(cursor)) {
                int i = indexOf(list, idKey, cursor);
                from = i < 0 ? list.size() : i + 1;
            }
            if (size > 0) {
                to = Math.min(list.size(), from + size);
            }
        }
        return new ArrayList<JSONObject>(list.subList(from, Math.max(from, to)));
    }

    static int remainAfter(List<JSONObject> list, String idKey, List<JSONObject> page) {
        if (page.isEmpty()) {
            return 0;
        }
        return list.size() - 1 - indexOf(list, idKey, page.get(page.size() - 1).optString(idKey));
    }

    private static int indexOf(List<JSONObject> list, String idKey, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).optString(idKey))) {
                return i;
            }
        }
        return -1;
    }

    static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    List<JSONObject> albumPictures(String albumId) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject p : pictures.values()) {
            if (albumId.equals(p.optString("album"))) {
                out.add(p);
            }
        }
        return byTime(out);
    }

    List<JSONObject> allAlbums() {
        return byTime(albums.values());
    }

    List<JSONObject> allPictures() {
        return byTime(pictures.values());
    }

    List<JSONObject> followedAlbums(String uid) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (String id : set(follows, uid == null ? "" : uid)) {
            if (albums.containsKey(id)) {
                out.add(albums.get(id));
            }
        }
        return byTime(out);
    }

    List<JSONObject> categoryAlbums(String category) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject a : albums.values()) {
            if (category == null || home.contains(category) || category.equals(a.optString("category"))) {
                out.add(a);
            }
        }
        return byTime(out);
    }

    List<JSONObject> ownAlbums(String uid) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject a : albums.values()) {
            if (uid != null && uid.equals(a.optString("owner"))) {
                out.add(a);
            }
        }
        return byTime(out);
    }

    int commentCount(String pictureId) {
        int n = 0;
        for (JSONObject c : comments) {
            if (pictureId.equals(c.optString("picture"))) {
                n++;
            }
        }
        return n;
    }

    int favCount(String pictureId) {
        int n = 0;
        for (Set<String> s : favorites.values()) {
            if (s.contains(pictureId)) {
                n++;
            }
        }
        return n;
    }

    int followerCount(String albumId) {
        int n = 0;
        for (Set<String> s : follows.values()) {
            if (s.contains(albumId)) {
                n++;
            }
        }
        return n;
    }

    // ---- JSON the app reads ----

    JSONObject albumJson(JSONObject a, String me) throws Exception {
        String id = a.getString("id");
        List<JSONObject> pics = albumPictures(id);
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("title", a.optString("title"));
        o.put("coverUrl", pics.isEmpty() ? JSONObject.NULL : "/img/" + pics.get(0).getString("id") + ".png");
        o.put("kind", a.optString("kind", "album"));
        o.put("source", new JSONObject().put("id", id).put("type", 2));
        o.put("ownerId", a.optString("owner"));
        o.put("pictureCount", pics.size());
        o.put("viewCount", a.optInt("views") + followerCount(id));
        o.put("followed", me != null && set(follows, me).contains(id));
        o.put("isMine", me != null && me.equals(a.optString("owner")));
        o.put("time", a.optLong("time"));
        o.put("pageToken", id);
        return o;
    }

    JSONObject pictureJson(JSONObject p, String me) throws Exception {
        String id = p.getString("id");
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("type", p.optInt("type"));
        o.put("title", p.optString("title"));
        o.put("description", p.optString("description"));
        o.put("imageUrl", "/img/" + id + ".png");
        o.put("thumbUrl", "/img/" + id + ".png");
        o.put("width", p.optInt("width", 48));
        o.put("height", p.optInt("height", 64));
        o.put("favCount", favCount(id));
        o.put("commentCount", commentCount(id));
        o.put("createTime", p.optLong("time"));
        if (p.optBoolean("music")) {
            o.put("music", "/media/" + id + ".wav");
        }
        o.putOpt("gifInfo", p.opt("gifInfo"));
        o.put("info", new JSONObject().put("id", id));
        o.put("detail", new JSONObject().put("id", id));
        String album = p.optString("album", "");
        o.put("source", new JSONObject().put("id", album).put("type", 2));
        if (albums.containsKey(album)) {
            o.put("album", albumJson(albums.get(album), me));
        }
        return o;
    }

    JSONArray albumsJson(List<JSONObject> list, String me) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject o : list) {
            a.put(albumJson(o, me));
        }
        return a;
    }

    JSONArray picturesJson(List<JSONObject> list, String me) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject o : list) {
            a.put(pictureJson(o, me));
        }
        return a;
    }

    /** Wall-style page: each album of the page with its newest pictures (up to 9). */
    JSONObject wall(List<JSONObject> all, String cursor, int size, String me) throws Exception {
        List<JSONObject> page = page(all, "id", null, cursor, size);
        JSONArray groups = new JSONArray();
        for (JSONObject a : page) {
            List<JSONObject> pics = albumPictures(a.getString("id"));
            groups.put(new JSONObject().put("album", albumJson(a, me))
                    .put("pictures", picturesJson(pics.subList(0, Math.min(9, pics.size())), me)));
        }
        int remain = remainAfter(all, "id", page);
        return new JSONObject().put("groups", groups).put("hasMore", remain > 0).put("remain", remain);
    }

    /** Stores a served page so the app can fetch it again by token. */
    String keep(JSONObject page) throws Exception {
        String token = "t" + (++seq);
        page.put("token", token);
        pages.put(token, page.toString());
        return token;
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    /** Result of a game round: the share of earlier rounds with a longer total time. */
    JSONObject gameResult(String gameId, JSONObject times) throws Exception {
        long total = 0;
        Iterator it = times.keys();
        while (it.hasNext()) {
            total += times.getLong((String) it.next());
        }
        List<Long> earlier = gameResults.get(gameId);
        if (earlier == null) {
            earlier = new ArrayList<Long>();
            gameResults.put(gameId, earlier);
        }
        int slower = 0;
        for (Long t : earlier) {
            if (t > total) {
                slower++;
            }
        }
        double ratio = earlier.isEmpty() ? 1.0 : (double) slower / earlier.size();
        earlier.add(total);
        JSONObject game = games.get(gameId);
        String resultId = nextId("r");
        JSONArray pics = game == null ? null : game.optJSONArray("pictures");
        return new JSONObject().put("id", resultId).put("ratio", ratio)
                .put("text", (game == null ? gameId : game.optString("name")) + ": " + total + " ms, "
                        + (int) (ratio * 100) + "%")
                .put("url", pics != null && pics.length() > 0 ? "/img/" + pics.getString(0) + ".png" : JSONObject.NULL)
                .put("barId", game == null ? JSONObject.NULL : game.opt("barId"));
    }
}
