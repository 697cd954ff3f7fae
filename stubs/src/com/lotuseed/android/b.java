// Stand-in for the Lotuseed analytics agent (obfuscated class name kept): records events in memory;
// sessions are not recorded.
package com.lotuseed.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class b {
    /** Each entry is {event name, label String / HashMap / null}. */
    public static final List<Object[]> events = Collections.synchronizedList(new ArrayList<Object[]>());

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
    }

    public static void c(Context context) {
    }
}
