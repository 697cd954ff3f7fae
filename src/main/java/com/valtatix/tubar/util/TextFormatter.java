/*
 * Singleton front for the lists' count, date and relative-time texts; counts are delegated to
 * BitmapUtils.formatCount.
 */
package com.valtatix.tubar.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Counts, dates and times as the lists show them. */
public class TextFormatter {
    private static final TextFormatter INSTANCE = new TextFormatter();

    public static TextFormatter getInstance() {
        return INSTANCE;
    }

    public CharSequence formatCount(int count) {
        return BitmapUtils.formatCount(count);
    }

    /** The day of a millisecond time, "2013-05-20". */
    public String formatDate(long time) {
        // A new SimpleDateFormat is made on each call because one instance must not be shared
        // across threads; the default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /** How long ago a millisecond time was: "刚刚", "5分钟前", "3小时前", "2天前", else the date. */
    public CharSequence formatTime(long time) {
        // Minutes are truncated to whole numbers: 90 minutes gives 1 in the hours form, and a time
        // in the future gives zero or less and so the first form.
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        if (minutes < 30 * 24 * 60) return minutes / (24 * 60) + "天前";
        return formatDate(time);
    }
}
