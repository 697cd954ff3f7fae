/*
 * Builds the share texts from three constants: TAG, a sentence for one picture (PICTURE) and one
 * for a picture set (SET). Each public text method picks the default form when content is empty
 * and the content form otherwise. The Sina forms reuse the QQ Weibo ones, so both post identical
 * text, and the shuoshuo forms are the same without TAG. Content forms that mark a set put SET in
 * full-width brackets directly before the url, with no space.
 */
package com.valtatix.tubar.util;

import android.text.TextUtils;

/** Account type names and the texts posted when sharing a picture ("extra": a picture set). */
public class AppStrings {
    private static final String TAG = "#图吧#";
    private static final String PICTURE = "我在图吧看到一张好图，分享给大家！";
    private static final String SET = "我在图吧看到一组好图，分享给大家！";

    public static String getQqType() {
        return "qq";
    }

    public static String getSinaType() {
        return "sina";
    }

    public static String wechatText(String content, String title, String url) {
        // Falls back from content to title to PICTURE; no link is added in this form.
        return TextUtils.isEmpty(content) ? (TextUtils.isEmpty(title) ? PICTURE : title) : content;
    }

    public static String qqWeiboPlainText(String content, String url) {
        return TextUtils.isEmpty(content) ? qqWeiboDefault(url) : qqWeiboContent(content, url);
    }

    public static String qqWeiboImageText(String content, String url) {
        return TextUtils.isEmpty(content) ? qqWeiboExtra(url) : qqWeiboContentExtra(content, url);
    }

    public static String sinaText(String content, String url) {
        return TextUtils.isEmpty(content) ? sinaDefault(url) : sinaContent(content, url);
    }

    public static String sinaImageText(String content, String url) {
        return TextUtils.isEmpty(content) ? sinaExtra(url) : sinaContentExtra(content, url);
    }

    public static String shuoshuoPlainText(String content, String url) {
        return TextUtils.isEmpty(content) ? shuoshuoDefault(url) : shuoshuoContent(content, url);
    }

    public static String shuoshuoImageText(String content, String url) {
        return TextUtils.isEmpty(content) ? shuoshuoExtra(url) : shuoshuoContentExtra(content, url);
    }

    public static String qqWeiboDefault(String url) {
        // For example, url "u" gives TAG, then PICTURE, a space and "u".
        return TAG + PICTURE + " " + url;
    }

    public static String qqWeiboExtra(String url) {
        return TAG + SET + " " + url;
    }

    public static String sinaDefault(String url) {
        return qqWeiboDefault(url);
    }

    public static String sinaExtra(String url) {
        return qqWeiboExtra(url);
    }

    public static String shuoshuoDefault(String url) {
        return PICTURE + " " + url;
    }

    public static String shuoshuoExtra(String url) {
        return SET + " " + url;
    }

    public static String qqWeiboContent(String content, String url) {
        return TAG + content + " " + url;
    }

    public static String qqWeiboContentExtra(String content, String url) {
        // For example, content "c" and url "u" give TAG, then "c", the bracketed SET, and "u".
        return TAG + content + "（" + SET + "）" + url;
    }

    public static String sinaContent(String content, String url) {
        return qqWeiboContent(content, url);
    }

    public static String sinaContentExtra(String content, String url) {
        return qqWeiboContentExtra(content, url);
    }

    public static String shuoshuoContent(String content, String url) {
        return content + " " + url;
    }

    public static String shuoshuoContentExtra(String content, String url) {
        return content + "（" + SET + "）" + url;
    }
}
