/*
 * Copies the id, name, avatar and gender keys of a field map into public fields, and toJson writes
 * them back under the same keys.
 */
package com.valtatix.tubar.sdk.sina.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * A platform user as the sign-in services answer it: uid, shown name, avatar URL, gender.
 */
public class SinaUser {
    public String id;
    public String screenName;
    public String avatarUrl;
    public String gender;

    public SinaUser(Map<String, String> fields) {
        // A key absent from the map leaves its field null.
        id = fields.get("id");
        screenName = fields.get("name");
        avatarUrl = fields.get("avatar");
        gender = fields.get("gender");
    }

    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            // org.json drops a key whose value is null, so fields that are null are left out
            // rather than written as null.
            o.put("id", id).put("name", screenName).put("avatar", avatarUrl).put("gender", gender);
        } catch (JSONException e) {
            // put only fails for non-finite numbers
        }
        return o;
    }
}
