/*
 * Downloads one URL into a file by streaming it to a temporary file beside it and renaming that
 * file into place on success. The proxy is fixed at construction and used for every download.
 */
package com.valtatix.tubar.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/** Downloads a URL (http(s), or file:// for a local picture) to a file, through the given proxy (null: direct). */
public class ImageDownloader {
    private final Proxy proxy;

    public ImageDownloader(Proxy proxy) {
        this.proxy = proxy == null ? Proxy.NO_PROXY : proxy;
    }

    /** Writes the body of url to dest; a partial download never shows up under dest. */
    public void download(File dest, String url) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null) parent.mkdirs();
        // one temp file per thread: two loads of the same URL must not write into each other
        File temp = new File(dest.getPath() + "." + Thread.currentThread().getId() + ".tmp");
        URLConnection conn = new URL(url).openConnection(proxy);
        // Waits up to 15 seconds to connect and up to 30 seconds for each read.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            if (conn instanceof HttpURLConnection && ((HttpURLConnection) conn).getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + ((HttpURLConnection) conn).getResponseCode() + " for " + url);
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            } finally {
                // Closing out before the rename flushes all bytes to temp.
                out.close();
                in.close();
            }
            if (!temp.renameTo(dest)) {
                throw new IOException("cannot write " + dest);
            }
        } finally {
            if (conn instanceof HttpURLConnection) ((HttpURLConnection) conn).disconnect();
            // After a successful rename temp no longer exists, so this only removes what is left
            // of a failed or interrupted copy.
            temp.delete();
        }
    }
}
