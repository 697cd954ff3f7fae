/*
 * Turns a URL into a stable file name, so DiskCache and the offline download store each URL under
 * the same name.
 */
package com.valtatix.tubar.manager.cache;

import java.security.MessageDigest;

/** File names of cached downloads. */
public class CacheKeys {
    /** The MD5 of the URL in hex: the name a download of that URL is stored under. */
    public static String toFileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // OR-ing with 0x100 always yields three hex digits, so substring(1) keeps exactly
                // two: byte 0x0a becomes 0a. The 16 digest bytes therefore give 32 characters.
                sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the name falls back to the decimal hashCode, which
            // may start with a minus sign.
            return String.valueOf(url.hashCode());
        }
    }
}
