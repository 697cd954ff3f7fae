// Stand-in for the Lotuseed analytics agent (obfuscated class name kept): records events and sessions in memory.
package com.lotuseed.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class b {
    /** Each entry is {event name, label String / HashMap / null}. */
    public static final List<Object[]> events = Collections.synchronizedList(new ArrayList<Object[]>());
    /** "start:<class>" on b(Context), "end:<class>" on c(Context). */
    public static final List<String> sessions = Collections.synchronizedList(new ArrayList<String>());

    public static void a(String event) {
        events.add(new Object[] {event, null});
    }

    public static void a(String event, String label) {
        events.add(new Object[] {event, label});
    }

    public static void a(String event, HashMap map) {
        events.add(new Object[] {event, map});
    }

    public static void b(Context context) {
        sessions.add("start:" + context.getClass().getSimpleName());
    }

    public static void c(Context context) {
        sessions.add("end:" + context.getClass().getSimpleName());
    }
}
