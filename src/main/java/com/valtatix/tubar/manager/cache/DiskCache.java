/*
 * Maps a URL to a file in the cache folder and downloads it on first use, so ImageLoader.decode
 * always gets a local File to read. The folder is chosen once in the constructor, by whether
 * external storage is mounted at that moment.
 */
package com.valtatix.tubar.manager.cache;

import android.content.Context;
import android.os.Environment;

import com.valtatix.tubar.util.ImageDownloader;

import java.io.File;
import java.io.IOException;

/**
 * Downloaded pictures, one file per URL named by CacheKeys.toFileName, in /TubarPicture/CACHE/ on
 * external storage (where the share code looks for them), or in the app cache folder when
 * external storage is not mounted.
 */
public class DiskCache {
    private final File dir;

    public DiskCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStorageDirectory(), "TubarPicture/CACHE");
        } else {
            dir = new File(context.getCacheDir(), "images");
        }
    }

    /** The file for url, downloaded first if it is not cached yet. */
    File get(String url) throws IOException {
        File file = new File(dir, CacheKeys.toFileName(url));
        if (!file.exists()) {
            // Only a missing file starts a download; an existing file is returned without any
            // check of its content.
            new ImageDownloader(null).download(file, url);
        }
        return file;
    }
}
