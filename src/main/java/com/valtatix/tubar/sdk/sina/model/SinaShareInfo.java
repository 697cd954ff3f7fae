/*
 * Adds nothing to SinaUser; it only gives the profile of the signed-in account a type of its own.
 */
package com.valtatix.tubar.sdk.sina.model;

import java.util.Map;

/**
 * Profile of the signed-in account, as fetched after a Sina or QQ sign-in.
 */
public class SinaShareInfo extends SinaUser {
    public SinaShareInfo(Map<String, String> fields) {
        super(fields);
    }
}
