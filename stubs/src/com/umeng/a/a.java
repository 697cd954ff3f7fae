// Stand-in for the Umeng analytics event call (obfuscated class name kept): no analytics service is
// contacted, the events go nowhere.
package com.umeng.a;

import android.content.Context;

import java.util.HashMap;

public class a {
    public static void a(Context context, String event) {
    }

    public static void a(Context context, String event, String label) {
    }

    public static void a(Context context, String event, HashMap map) {
    }
}
