// Stand-in for the Umeng analytics event call (obfuscated class name kept): records events in memory.
package com.umeng.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class a_2 {
    /** Each entry is {event name, label String / HashMap / null}; tests read and clear it. */
    public static final List<Object[]> events = Collections.synchronizedList(new ArrayList<Object[]>());

    public static void a(Context context, String event) {
        events.add(new Object[] {event, null});
    }

    public static void a(Context context, String event, String label) {
        events.add(new Object[] {event, label});
    }

    public static void a(Context context, String event, HashMap map) {
        events.add(new Object[] {event, map});
    }
}
