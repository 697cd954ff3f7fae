// Stand-in for the Umeng update agent (obfuscated name kept). It answers from an update record set by
// a test (setRecord) or read from the file named by the system property "tubar.update.file"
// (properties or JSON with keys version, versionCode, title, text, size), compares it with the app's
// own versionCode/versionName and reports through the listener: 0 with the record when newer,
// 1 otherwise. d(...) records download requests in memory.
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class c {
    public static final int STATUS_NEWER = 0, STATUS_NONE = 1;
    /** Download requests made through d(...). */
    public static final List<f> downloads = Collections.synchronizedList(new ArrayList<f>());
    private static volatile f record;
    private static volatile e listener;

    /** Test hook: the record the next check answers with; null falls back to "tubar.update.file". */
    public static void setRecord(f updateRecord) {
        record = updateRecord;
    }

    /** Wifi-only checks: no network here, so nothing to set. */
    public static void b(boolean onlyWifi) {
    }

    /** The agent's own popup: the app shows its own dialog, so nothing to set. */
    public static void a(boolean popup) {
    }

    public static void a(e updateListener) {
        listener = updateListener;
    }

    /** Checks for an update; the listener is called on the main thread. */
    public static void a(Context context) {
        final f offer = record != null ? record : readFile(System.getProperty("tubar.update.file"));
        // Only 0 or 1 ever results here, while the Umeng update agent can also report 2 when an
        // update check needs wifi that is absent, and 3 on a timeout.
        final int status = offer != null && isNewer(context, offer) ? STATUS_NEWER : STATUS_NONE;
        final e l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                l.a(status, status == STATUS_NEWER ? offer : null);
            }
        });
    }

    /** Starts the download of the offered build: recorded only. */
    public static void d(Context context, f response) {
        downloads.add(response);
    }

    static boolean isNewer(Context context, f offer) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (offer.versionCode > 0) return offer.versionCode > info.versionCode;
            return compare(offer.version, info.versionName) > 0;
        } catch (Exception ex) {
            return false;
        }
    }

    static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.trim().split("\\.");
        String[] y = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D.*$", ""));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static f readFile(String path) {
        if (path == null || !new File(path).isFile()) return null;
        try {
            FileInputStream in = new FileInputStream(path);
            byte[] data;
            try {
                data = new byte[(int) new File(path).length()];
                int n = 0;
                while (n < data.length) {
                    int r = in.read(data, n, data.length - n);
                    if (r < 0) break;
                    n += r;
                }
            } finally {
                in.close();
            }
            String text = new String(data, "UTF-8").trim();
            Properties p = new Properties();
            if (text.startsWith("{")) {
                JSONObject o = new JSONObject(text);
                for (String k : new String[] {"version", "versionCode", "title", "text", "size"}) {
                    if (o.has(k)) p.setProperty(k, o.getString(k));
                }
            } else {
                p.load(new StringReader(text));
            }
            return new f(p.getProperty("version"), num(p.getProperty("versionCode", "0")),
                    p.getProperty("title"), p.getProperty("text"), p.getProperty("size"));
        } catch (Exception ex) {
            return null;
        }
    }
}
