/*
 * Keeps two kinds of storage behind one lazily created instance per application context: a
 * SharedPreferences file for the account fields and a SQLite database at version 1 for the cache,
 * ads and ad events. Database methods are synchronized on the instance; preference methods are not
 * and rely on commit() writing through. The signed-in state is derived: loadAccount needs the
 * logged-in flag, a parseable profile and a non-empty uid. clearAccount moves that uid into the
 * logout target.
 */
package com.valtatix.tubar.manager.store;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valtatix.tubar.model.AdItem;
import com.valtatix.tubar.model.EventRecord;
import com.valtatix.tubar.model.SharePlatform;
import com.valtatix.tubar.model.Account;
import com.valtatix.tubar.model.cache.CacheEntry;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Local storage: account, platform tokens, profile and login state in SharedPreferences; response
 * cache, ads and ad events in SQLite.
 */
public class AccountStore extends SQLiteOpenHelper {
    /**
     * Replaced whenever getInstance sees a different application context object.
     */
    private static AccountStore instance;
    private final Context context;
    private final SharedPreferences prefs;

    private AccountStore(Context context) {
        super(context, "tubar_store.db", null, 1);
        this.context = context;
        // MODE_PRIVATE limits the account file to this app.
        prefs = context.getSharedPreferences("tubar_account", Context.MODE_PRIVATE);
    }

    /** One store per application (a new application, as in tests, gets a new one). */
    public static synchronized AccountStore getInstance(Context context) {
        // getApplicationContext can return null for some contexts, and then the given context is
        // used.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Compared by identity, so only the very same context object reuses the instance.
        if (instance == null || instance.context != app) {
            instance = new AccountStore(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // key is the primary key, which lets putCache replace an entry rather than duplicate it.
        db.execSQL("CREATE TABLE cache (key TEXT PRIMARY KEY, value TEXT, token TEXT)");
        // ads has no key, so saveAds clears the table before inserting.
        db.execSQL("CREATE TABLE ads (id TEXT, type INTEGER, source TEXT, name TEXT, action TEXT, target TEXT,"
                + " button_text TEXT, url TEXT, weight INTEGER, format TEXT, duration INTEGER)");
        // Rows are only appended, and time is stamped by saveEvent rather than taken from the
        // record.
        db.execSQL("CREATE TABLE ad_events (type INTEGER, ad_id TEXT, ad_source TEXT, ad_name TEXT, action TEXT,"
                + " count INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ---- cache ----

    public synchronized CacheEntry getCache(String key) {
        // Only value and token are selected; the entry's key is filled from the argument.
        Cursor c = getReadableDatabase().query("cache", new String[] {"value", "token"}, "key = ?",
                new String[] {key}, null, null, null);
        try {
            // No row is reported as null rather than as an empty entry.
            if (!c.moveToFirst()) {
                return null;
            }
            CacheEntry e = new CacheEntry();
            e.key = key;
            e.value = c.getString(0);
            e.token = c.getString(1);
            return e;
        } finally {
            // The cursor is closed on every path, including the early return.
            c.close();
        }
    }

    public synchronized void putCache(CacheEntry entry) {
        ContentValues v = new ContentValues();
        v.put("key", entry.key);
        v.put("value", entry.value);
        v.put("token", entry.token);
        // CONFLICT_REPLACE overwrites a row with the same key, so the newest put wins.
        getWritableDatabase().insertWithOnConflict("cache", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void clearCache() {
        getWritableDatabase().delete("cache", null, null);
    }

    // ---- ads ----

    public synchronized void saveAds(ArrayList<AdItem> ads) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and the inserts share one transaction, so readers see either the old set or
        // the whole new set.
        db.beginTransaction();
        try {
            // Removes the ads of every type, not only the types in the new list.
            db.delete("ads", null, null);
            for (AdItem ad : ads) {
                ContentValues v = new ContentValues();
                v.put("id", ad.id);
                v.put("type", ad.type);
                v.put("source", ad.source);
                v.put("name", ad.name);
                v.put("action", ad.action);
                v.put("target", ad.target);
                v.put("button_text", ad.buttonText);
                v.put("url", ad.url);
                v.put("weight", ad.weight);
                v.put("format", ad.format);
                v.put("duration", ad.duration);
                db.insert("ads", null, v);
            }
            // Without this call endTransaction rolls everything back, the delete included.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns an empty list, never null, when no ad of that type is stored.
     */
    public synchronized ArrayList<AdItem> getAds(int type) {
        ArrayList<AdItem> list = new ArrayList<AdItem>();
        // The column order here fixes the indexes 0 to 9 read below.
        Cursor c = getReadableDatabase().query("ads", new String[] {"id", "source", "name", "action", "target",
                "button_text", "url", "weight", "format", "duration"}, "type = ?",
                new String[] {String.valueOf(type)}, null, null, null);
        try {
            while (c.moveToNext()) {
                AdItem ad = new AdItem();
                // type comes from the argument because the query filters on it but does not select
                // it.
                ad.type = type;
                ad.id = c.getString(0);
                ad.source = c.getString(1);
                ad.name = c.getString(2);
                ad.action = c.getString(3);
                ad.target = c.getString(4);
                ad.buttonText = c.getString(5);
                ad.url = c.getString(6);
                ad.weight = c.getInt(7);
                ad.format = c.getString(8);
                ad.duration = c.getInt(9);
                list.add(ad);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public synchronized void saveEvent(EventRecord record) {
        ContentValues v = new ContentValues();
        v.put("type", record.type);
        v.put("ad_id", record.adId);
        v.put("ad_source", record.adSource);
        v.put("ad_name", record.adName);
        v.put("action", record.action);
        v.put("count", record.count);
        // Milliseconds since the epoch at the moment of saving.
        v.put("time", System.currentTimeMillis());
        getWritableDatabase().insert("ad_events", null, v);
    }

    // ---- account ----

    /** JSON array text of the album records kept on the device ("[]" when none). */
    public String getLocalRecords() {
        return prefs.getString("local_records", "[]");
    }

    public void setLocalRecords(String records) {
        prefs.edit().putString("local_records", records).commit();
    }

    public void bindPlatform(String uid, SharePlatform platform) {
        // Each platform has its own key, so each keeps its own bound uid.
        prefs.edit().putString("bind_uid_" + platform.name(), uid).commit();
    }

    public String getPlatformToken(SharePlatform platform) {
        // Returns an empty string, not null, when no token is stored for that platform.
        return prefs.getString("token_" + platform.name(), "");
    }

    public void setPlatformToken(String token, SharePlatform platform) {
        prefs.edit().putString("token_" + platform.name(), token).commit();
    }

    /** The server profile of the signed-in user (null removes it; its uid stays until clearAccount). */
    public void setProfile(JSONObject profile) {
        SharedPreferences.Editor e = prefs.edit();
        if (profile == null) {
            e.remove("profile");
        } else {
            // account_uid is kept in step with the profile so that clearAccount can still find it.
            e.putString("profile", profile.toString()).putString("account_uid", uidOf(profile));
        }
        // A single commit writes both keys together.
        e.commit();
    }

    public void setLoginState(boolean loggedIn) {
        prefs.edit().putBoolean("logged_in", loggedIn).commit();
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("logged_in", false);
    }

    /** The session token of the signed-in user, from the profile ("" when none). */
    public String getAccessToken() {
        JSONObject p = profile();
        // optString returns the fallback when the key is missing.
        return p == null ? "" : p.optString("token", "");
    }

    /** The profile picture URL of the signed-in user ("" when none). */
    public String getAvatar() {
        JSONObject p = profile();
        return p == null ? "" : p.optString("avatar", "");
    }

    /** The signed-in account, or null when logged out. */
    public Account loadAccount() {
        JSONObject p = profile();
        // Example: logged_in is true but the profile has neither uid nor id, so the result is
        // null; a profile that fails to parse also gives null.
        if (!isLoggedIn() || p == null || uidOf(p).length() == 0) {
            return null;
        }
        Account r = new Account();
        r.uid = uidOf(p);
        return r;
    }

    /** Forgets the account; its uid is kept as the logout target for the remote logout. */
    public void clearAccount() {
        // The uid is read before the removes in the same editor, so the target gets the old uid.
        // With no account the target becomes an empty string.
        prefs.edit().putString("logout_target", prefs.getString("account_uid", "")).remove("account_uid")
                .remove("profile").putBoolean("logged_in", false).commit();
    }

    public String getLogoutTarget() {
        return prefs.getString("logout_target", "");
    }

    private static String uidOf(JSONObject profile) {
        // uid wins over id. For example, a profile holding only id "7" gives "7", and one with
        // neither gives an empty string.
        return profile.optString("uid", profile.optString("id", ""));
    }

    private JSONObject profile() {
        String s = prefs.getString("profile", null);
        if (s == null) {
            return null;
        }
        try {
            // Malformed JSON is treated as no profile at all.
            return new JSONObject(s);
        } catch (Exception e) {
            return null;
        }
    }
}
