// Stand-in for the legacy AdMob ad size (obfuscated name kept); b is the 320x50 dp banner.
package com.google.ads;

public final class g {
    public static final g b = new g(320, 50);

    final int width;
    final int height;

    private g(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
