// Stand-in for the Umeng update response (obfuscated name kept): b title, c text, h size in bytes.
package com.umeng.update;

public class f {
    /** Version name of the offered build, and its version code (0 = compare by name). */
    public String version;
    public int versionCode;
    public String b;
    public String c;
    public String h;

    public f(String version, int versionCode, String title, String text, String size) {
        this.version = version;
        this.versionCode = versionCode;
        this.b = title;
        this.c = text;
        this.h = size;
    }
}
