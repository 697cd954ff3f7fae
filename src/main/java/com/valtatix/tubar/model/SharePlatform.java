/*
 * AccountStore puts the name() of these constants into preference keys and profiles, so renaming a
 * constant changes those keys.
 */
package com.valtatix.tubar.model;

public enum SharePlatform {
    SINA_WEIBO, QQ_WEIBO, QQ_SHUOSHUO, WX, WXFRIENDS
}
