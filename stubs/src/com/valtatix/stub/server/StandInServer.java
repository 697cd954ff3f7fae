/*
 * Stand-in for the app's server: a small HTTP server on 127.0.0.1 answering exactly the requests
 * com.valtatix.tubar.manager.api.ApiClient makes, from data held in memory (ServerData).
 * Start: StandInServer.start(port) (0 = any free port), point the app at getBaseUrl() through the
 * system property "tubar.api.base". From a shell: java ... com.valtatix.stub.server.StandInServer
 * [port] [seed.json].
 */
package com.valtatix.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class StandInServer {
    private static HttpServer server;
    private static final ServerData data = new ServerData();
    private static final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public static void main(String[] args) throws Exception {
        loadSeedFile(new File(args.length > 1 ? args[1] : "stubs/seed.json"));
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stand-in server at " + getBaseUrl());
    }

    /** Starts on 127.0.0.1:port (0 = any free port) and returns the port. */
    public static synchronized int start(int port) throws Exception {
        stop();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) {
                serve(ex);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static synchronized String getBaseUrl() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Replaces the data with a seed given as JSON text (format of stubs/seed.json). */
    public static void loadSeed(String json) throws Exception {
        synchronized (data) {
            data.load(new JSONObject(json));
            images.clear();
            requests.clear();
        }
    }

    public static void loadSeedFile(File file) throws Exception {
        loadSeed(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    // ---- recorded state, for tests ----

    /** Requests served so far, as "METHOD /path?query". */
    public static List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    /** Logged shares: {fid, type, label, uid}. */
    public static List<JSONObject> getShareLog() {
        synchronized (data) {
            return new ArrayList<JSONObject>(data.shareLog);
        }
    }

    /** Album ids followed by uid. */
    public static List<String> getFollows(String uid) {
        synchronized (data) {
            return new ArrayList<String>(ServerData.set(data.follows, uid));
        }
    }

    /** Comments: {id, picture, album, parent, author, content, time}. */
    public static List<JSONObject> getComments() {
        synchronized (data) {
            return new ArrayList<JSONObject>(data.comments);
        }
    }

    /** Values uploaded with updateProfile under key ("browse", "play", "vplay"...). */
    public static List<String> getProfileRecords(String key) {
        synchronized (data) {
            List<String> l = data.profileRecords.get(key);
            return l == null ? new ArrayList<String>() : new ArrayList<String>(l);
        }
    }

    /** Total times of the rounds submitted for a game. */
    public static List<Long> getGameResults(String gameId) {
        synchronized (data) {
            List<Long> l = data.gameResults.get(gameId);
            return l == null ? new ArrayList<Long>() : new ArrayList<Long>(l);
        }
    }

    /** Bindings, topics and ad-info events: {kind, ...}. */
    public static List<JSONObject> getBindings() {
        synchronized (data) {
            return new ArrayList<JSONObject>(data.bindings);
        }
    }

    public static List<String> getLoggedOut() {
        synchronized (data) {
            return new ArrayList<String>(data.loggedOut);
        }
    }

    public static boolean hasAlbum(String id) {
        synchronized (data) {
            return data.albums.containsKey(id);
        }
    }

    // ---- HTTP ----

    private static void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            Map<String, String> q = parse(rawQuery);
            String body = "";
            if ("POST".equals(ex.getRequestMethod())) {
                InputStream in = ex.getRequestBody();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                body = buf.toString("UTF-8");
                q.putAll(parse(body));
            }
            requests.add(ex.getRequestMethod() + " " + path + (rawQuery != null ? "?" + rawQuery
                    : body.length() > 0 ? "?" + body : ""));
            if (path.startsWith("/media/")) {
                // a short silent WAV (8 kHz, 8 bit, mono) for the sound a picture's record names
                JSONObject pic;
                synchronized (data) {
                    pic = data.pictures.get(path.substring(7).replace(".wav", ""));
                }
                if (pic == null || !pic.optBoolean("music")) {
                    reply(ex, 404, "audio/wav", new byte[0]);
                    return;
                }
                ByteArrayOutputStream wav = new ByteArrayOutputStream();
                DataOutputStream w = new DataOutputStream(wav);
                w.writeBytes("RIFF");
                w.writeInt(Integer.reverseBytes(36 + 800));
                w.writeBytes("WAVEfmt ");
                w.write(new byte[] {16, 0, 0, 0, 1, 0, 1, 0, 0x40, 0x1f, 0, 0, 0x40, 0x1f, 0, 0, 1, 0, 8, 0});
                w.writeBytes("data");
                w.writeInt(Integer.reverseBytes(800));
                w.write(new byte[800]);
                reply(ex, 200, "audio/wav", wav.toByteArray());
                return;
            }
            if (path.startsWith("/img/")) {
                byte[] png = image(path.substring(5).replace(".png", ""));
                reply(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
                return;
            }
            Object out;
            synchronized (data) {
                out = route(path, q);
            }
            if (out == null) {
                reply(ex, 404, "application/json", "{\"error\":\"not found\"}".getBytes("UTF-8"));
            } else {
                reply(ex, 200, "application/json; charset=utf-8", out.toString().getBytes("UTF-8"));
            }
        } catch (Exception e) {
            try {
                reply(ex, 500, "application/json", ("{\"error\":" + JSONObject.quote(String.valueOf(e)) + "}")
                        .getBytes("UTF-8"));
            } catch (Exception ignored) {
                ex.close();
            }
        }
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> parse(String query) throws Exception {
        Map<String, String> m = new HashMap<String, String>();
        if (query == null || query.length() == 0) {
            return m;
        }
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        return m;
    }

    private static int num(Map<String, String> q, String key, int def) {
        try {
            return Integer.parseInt(q.get(key));
        } catch (Exception e) {
            return def;
        }
    }

    private static JSONObject ok(boolean success) throws Exception {
        return new JSONObject().put("success", success);
    }

    private static JSONObject items(JSONArray a) throws Exception {
        return new JSONObject().put("items", a);
    }

    /** One request; returns the JSON answer or null for an unknown path / object. */
    private static Object route(String path, Map<String, String> q) throws Exception {
        ServerData d = data;
        String me = q.get("me");
        int size = num(q, "size", 20);
        if ("/wall".equals(path)) {
            String uid = ServerData.empty(q.get("uid")) ? me : q.get("uid");
            List<JSONObject> all = d.followedAlbums(uid);
            return d.wall(all.isEmpty() ? d.allAlbums() : all, q.get("cursor"), size, me);
        } else if ("/classification".equals(path)) {
            return d.wall(d.categoryAlbums(q.get("category")), q.get("cursor"), size, me);
        } else if ("/timeline".equals(path)) {
            String src = q.get("source");
            List<JSONObject> all = d.albums.containsKey(src) ? d.albumPictures(src) : new ArrayList<JSONObject>();
            if (!d.albums.containsKey(src)) {
                for (JSONObject p : d.allPictures()) {
                    JSONObject a = d.albums.get(p.optString("album"));
                    if (ServerData.empty(src) || a != null && (d.home.contains(src) || src.equals(a.optString("category")))) {
                        all.add(p);
                    }
                }
            }
            JSONArray posts = d.picturesJson(ServerData.page(all, "id", null, q.get("cursor"), size), me);
            // Each post of a stream is its own source: the screens page on from source.id or info.id.
            for (int i = 0; i < posts.length(); i++) {
                posts.getJSONObject(i).put("source", new JSONObject().put("id", posts.getJSONObject(i).getString("id")).put("type", 2));
            }
            return items(posts);
        } else if ("/pictures".equals(path)) {
            String album = q.get("album");
            List<JSONObject> all;
            if (d.albums.containsKey(album)) {
                all = d.albumPictures(album);
            } else if (d.games.containsKey(album)) {
                all = gamePictures(album);
            } else {
                return null;
            }
            List<JSONObject> page = ServerData.page(all, "id", q.get("before"), q.get("cursor"), size);
            JSONObject o = items(d.picturesJson(page, me)).put("total", all.size());
            d.keep(o);
            return o;
        } else if ("/favorites".equals(path)) {
            String kind = q.get("kind");
            List<JSONObject> all = new ArrayList<JSONObject>();
            if ("search".equals(kind)) {
                all = d.allPictures();
            } else if ("feed".equals(kind)) {
                for (JSONObject a : d.followedAlbums(me)) {
                    all.addAll(d.albumPictures(a.getString("id")));
                }
            } else {
                for (String id : ServerData.set(d.favorites, me == null ? "" : me)) {
                    if (d.pictures.containsKey(id)) {
                        all.add(d.pictures.get(id));
                    }
                }
            }
            List<JSONObject> page = ServerData.page(all, "id", q.get("before"), q.get("cursor"), size);
            JSONObject o = items(d.picturesJson(page, me)).put("total", all.size());
            d.keep(o);
            return o;
        } else if ("/subscriptions".equals(path)) {
            List<JSONObject> all = d.followedAlbums(me);
            List<JSONObject> page = ServerData.page(all, "id", q.get("before"), q.get("cursor"), size);
            JSONObject o = items(d.albumsJson(page, me)).put("total", all.size()).put("success", true)
                    .put("hasMore", ServerData.remainAfter(all, "id", page) > 0);
            d.keep(o);
            return o;
        } else if ("/page".equals(path)) {
            String raw = d.pages.get(q.get("token"));
            return raw == null ? null : new JSONObject(raw);
        } else if ("/news".equals(path)) {
            List<JSONObject> all = new ArrayList<JSONObject>(d.news);
            Collections.sort(all, new java.util.Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    return Long.compare(b.optLong("time"), a.optLong("time"));
                }
            });
            List<JSONObject> page = ServerData.page(all, "id", q.get("first"), q.get("last"), size);
            JSONArray a = new JSONArray();
            for (JSONObject n : page) {
                a.put(n);
            }
            return items(a).put("total", all.size()).put("hasMore", ServerData.remainAfter(all, "id", page) > 0);
        } else if ("/lists".equals(path)) {
            return items(d.albumsJson(d.ownAlbums(me), me));
        } else if ("/collections".equals(path)) {
            // The tubas that collected the picture "key": the newest album of each user who did.
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (Map.Entry<String, Set<String>> e : d.favorites.entrySet()) {
                List<JSONObject> own = d.ownAlbums(e.getKey());
                if (e.getValue().contains(q.get("key")) && !own.isEmpty()) {
                    out.add(own.get(0));
                }
            }
            return items(d.albumsJson(out, me));
        } else if ("/records".equals(path)) {
            return items(d.albumsJson(d.ownAlbums(q.get("uid")), q.get("uid")));
        } else if ("/range".equals(path)) {
            List<JSONObject> all = d.categoryAlbums(ServerData.empty(q.get("category")) ? null : q.get("category"));
            List<JSONObject> page = ServerData.page(all, "id", q.get("to"), q.get("from"), 0);
            int off = Math.min(num(q, "offset", 0), page.size());
            return items(d.albumsJson(page.subList(off, page.size()), me));
        } else if ("/search".equals(path)) {
            // Pictures whose title, description, tag or album title holds the keyword; pages of
            // searchPageSize (seed; 20 if unset) by page number (from 1), or after the picture id cursor.
            String kw = q.get("keyword") == null ? "" : q.get("keyword").toLowerCase();
            List<JSONObject> all = new ArrayList<JSONObject>();
            for (JSONObject p : d.allPictures()) {
                JSONObject a = d.albums.get(p.optString("album"));
                String text = p.optString("title") + "\n" + p.optString("description") + "\n"
                        + p.optString("tags") + "\n" + (a == null ? "" : a.optString("title"));
                if (text.toLowerCase().contains(kw)) {
                    all.add(p);
                }
            }
            int from = ServerData.empty(q.get("cursor")) ? Math.min(all.size(), d.searchPageSize * Math.max(0, num(q, "page", 1) - 1)) : 0;
            return items(d.picturesJson(ServerData.page(all.subList(from, all.size()), "id", null, q.get("cursor"), d.searchPageSize), me));
        } else if ("/tags".equals(path)) {
            return items(new JSONArray(d.tags));
        } else if ("/tagged".equals(path)) {
            List<JSONObject> all = new ArrayList<JSONObject>();
            for (JSONObject p : d.allPictures()) {
                JSONArray t = p.optJSONArray("tags");
                for (int i = 0; t != null && i < t.length(); i++) {
                    if (t.getString(i).equals(q.get("tag"))) {
                        all.add(p);
                        break;
                    }
                }
            }
            return items(d.picturesJson(ServerData.page(all, "id", null, q.get("cursor"), size), me));
        } else if ("/topic".equals(path)) {
            JSONObject p = d.pictures.get(q.get("item"));
            if (p == null || ServerData.empty(q.get("topic"))) {
                return ok(false);
            }
            if (p.optJSONArray("tags") == null) {
                p.put("tags", new JSONArray());
            }
            p.getJSONArray("tags").put(q.get("topic"));
            return ok(true);
        } else if ("/album".equals(path)) {
            JSONObject a = d.albums.get(q.get("id"));
            return a == null ? null : d.albumJson(a, me);
        } else if ("/item".equals(path)) {
            JSONObject p = d.pictures.get(q.get("id"));
            return p == null ? null : d.pictureJson(p, me);
        } else if ("/follow".equals(path) || "/unfollow".equals(path)) {
            if (ServerData.empty(me) || !d.albums.containsKey(q.get("album"))) {
                return ok(false);
            }
            Set<String> s = ServerData.set(d.follows, me);
            return ok("/follow".equals(path) ? s.add(q.get("album")) : s.remove(q.get("album")));
        } else if ("/album/create".equals(path)) {
            if (ServerData.empty(me) || ServerData.empty(q.get("title"))) {
                return ok(false);
            }
            String id = "a" + (d.albums.size() + 1) + "_" + System.nanoTime();
            d.albums.put(id, new JSONObject().put("id", id).put("title", q.get("title"))
                    .put("owner", me).put("kind", "album").put("time", System.currentTimeMillis()));
            return ok(true);
        } else if ("/album/delete".equals(path)) {
            JSONObject a = d.albums.get(q.get("album"));
            if (a == null || ServerData.empty(me) || !me.equals(a.optString("owner"))) {
                return ok(false);
            }
            d.albums.remove(q.get("album"));
            for (String pid : new ArrayList<String>(d.pictures.keySet())) {
                if (q.get("album").equals(d.pictures.get(pid).optString("album"))) {
                    d.pictures.remove(pid);
                }
            }
            return ok(true);
        } else if ("/comment".equals(path)) {
            if (ServerData.empty(q.get("content")) || ServerData.empty(me)) {
                return ok(false);
            }
            JSONObject acc = d.accounts.get(me);
            d.comments.add(new JSONObject().put("id", d.nextId("c")).put("picture", q.get("item"))
                    .put("album", q.get("album")).put("parent", q.get("parent")).put("content", q.get("content"))
                    .put("author", acc == null ? me : acc.optString("name", me)).put("time", System.currentTimeMillis()));
            return ok(true);
        } else if ("/account".equals(path)) {
            JSONObject acc = me == null ? null : d.accounts.get(me);
            JSONObject o = new JSONObject().put("success", acc != null).put("code", acc != null ? 0 : 1);
            return acc == null ? o : o.put("account", new JSONObject().put("uid", me).put("name", acc.optString("name")));
        } else if ("/shareresults".equals(path)) {
            JSONObject o = new JSONObject();
            String keys = q.get("keys") == null ? "" : q.get("keys");
            for (String k : keys.split(",")) {
                for (JSONObject acc : d.accounts.values()) {
                    if (k.length() > 0 && k.equals(acc.optString("puid")) && String.valueOf(q.get("platform"))
                            .equals(acc.optString("platform"))) {
                        o.put(k, new JSONObject().put("uid", acc.getString("uid")));
                    }
                }
            }
            return o;
        } else if ("/adinfo".equals(path)) {
            int id = -1;
            for (int i = 0; i < d.ads.size(); i++) {
                if (d.ads.get(i).optString("id").equals(q.get("key"))) {
                    id = i;
                }
            }
            if (id >= 0 && q.get("value") != null) {
                d.bindings.add(new JSONObject().put("kind", "adinfo").put("key", q.get("key"))
                        .put("value", q.get("value")).put("extra", q.get("extra")));
            }
            return new JSONObject().put("id", id);
        } else if ("/ads".equals(path)) {
            JSONArray a = new JSONArray();
            for (JSONObject ad : d.ads) {
                a.put(new JSONObject(ad.toString()).put("url", "/img/" + ad.getString("id") + ".png"));
            }
            return items(a);
        } else if ("/ads/config".equals(path)) {
            return d.adConfig;
        } else if ("/ads/page".equals(path)) {
            JSONArray a = new JSONArray();
            for (JSONObject ad : d.ads) {
                if (ad.optInt("type") == 1) {
                    String url = "/img/" + ad.getString("id") + ".png";
                    a.put(new JSONObject().put("id", ad.getString("id")).put("type", 1).put("imageUrl", url)
                            .put("title", ad.optString("name")).put("info", new JSONObject().put("id", ad.getString("id"))));
                }
            }
            return items(a);
        } else if ("/menu".equals(path)) {
            JSONObject o = new JSONObject(d.menu.toString());
            JSONArray header = new JSONArray();
            if (d.menu.has("headerPicture")) {
                header.put(new JSONObject().put("imageUrl", "/img/" + d.menu.getString("headerPicture") + ".png"));
            }
            JSONArray cats = new JSONArray();
            for (JSONObject c : d.categories.values()) {
                cats.put(new JSONObject().put("id", c.getString("id")).put("name", c.optString("name"))
                        .put("iconUrl", "/img/" + c.getString("id") + ".png"));
            }
            return o.put("headerImage", header).put("menuData", cats);
        } else if ("/games".equals(path)) {
            JSONArray a = new JSONArray();
            for (JSONObject g : d.games.values()) {
                a.put(new JSONObject().put("type", 0).put("gameId", g.getString("gameId")).put("name", g.optString("name"))
                        .put("gameUrl", g.optString("gameUrl")).put("iconUrl", "/img/" + g.getString("gameId") + ".png")
                        .put("playerCount", g.optInt("playerCount") + ServerDataCount.size(d.gameResults.get(g.getString("gameId")))));
            }
            return items(a);
        } else if ("/game/pictures".equals(path)) {
            return d.games.containsKey(q.get("game")) ? items(d.picturesJson(gamePictures(q.get("game")), me)) : null;
        } else if ("/game/result".equals(path)) {
            if (!d.games.containsKey(q.get("game"))) {
                return null;
            }
            return d.gameResult(q.get("game"), new JSONObject(q.get("times") == null ? "{}" : q.get("times")));
        } else if ("/profile".equals(path)) {
            if (ServerData.empty(q.get("key"))) {
                return ok(false);
            }
            List<String> l = d.profileRecords.get(q.get("key"));
            if (l == null) {
                l = new ArrayList<String>();
                d.profileRecords.put(q.get("key"), l);
            }
            l.add(q.get("value"));
            return ok(true);
        } else if ("/sharelog".equals(path)) {
            d.shareLog.add(new JSONObject().put("fid", q.get("fid") == null ? "" : q.get("fid"))
                    .put("type", num(q, "type", 0)).put("label", q.get("label")).put("uid", me == null ? "" : me));
            return ok(true);
        } else if ("/bind".equals(path)) {
            if (ServerData.empty(q.get("type"))) {
                return ok(false);
            }
            d.bindings.add(new JSONObject().put("kind", "bind").put("uid", me == null ? "" : me)
                    .put("type", q.get("type")).put("value", q.get("value")));
            return ok(true);
        } else if ("/logout".equals(path)) {
            d.loggedOut.add(q.get("uid"));
            return ok(d.accounts.containsKey(q.get("uid")));
        } else if ("/all".equals(path)) {
            d.pages.clear();
            return ok(true);
        } else if ("/toggle".equals(path)) {
            JSONObject channels = d.toggle.optJSONObject("channels");
            boolean on = channels != null && channels.has(String.valueOf(q.get("channel")))
                    ? channels.getBoolean(q.get("channel")) : d.toggle.optBoolean("enabled", true);
            return new JSONObject().put("enabled", on);
        }
        return null;
    }

    private static List<JSONObject> gamePictures(String gameId) throws Exception {
        List<JSONObject> out = new ArrayList<JSONObject>();
        JSONArray ids = data.games.get(gameId).optJSONArray("pictures");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject p = data.pictures.get(ids.getString(i));
            if (p != null) {
                out.add(p);
            }
        }
        return out;
    }

    /** A small PNG of one solid colour for a picture, ad, category, account or game id. */
    private static byte[] image(String id) throws Exception {
        synchronized (images) {
            if (images.containsKey(id)) {
                return images.get(id);
            }
        }
        JSONObject o;
        synchronized (data) {
            o = data.pictures.get(id);
            if (o == null) {
                o = data.categories.get(id);
            }
            if (o == null) {
                o = data.accounts.get(id);
            }
            if (o == null) {
                o = data.games.get(id);
            }
            for (JSONObject ad : data.ads) {
                if (o == null && id.equals(ad.optString("id"))) {
                    o = ad;
                }
            }
        }
        if (o == null) {
            return null;
        }
        System.setProperty("java.awt.headless", "true");
        int w = Math.max(1, Math.min(256, o.optInt("width", 48)));
        int h = Math.max(1, Math.min(256, o.optInt("height", 48)));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(o.optString("color", "#808080")).getRGB();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        synchronized (images) {
            images.put(id, out.toByteArray());
        }
        return out.toByteArray();
    }

    /** Null-safe list size. */
    static final class ServerDataCount {
        static int size(List<?> l) {
            return l == null ? 0 : l.size();
        }
    }
}
