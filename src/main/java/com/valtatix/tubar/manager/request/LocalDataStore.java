/*
 * Wraps three picture operations, each on a fresh thread. fetchItem asks the API client for one
 * picture, saveImage writes a picture file under external storage from the cache folder or a
 * download, and submitComment posts text for a picture. Listeners are called on those worker
 * threads and are not null-checked, so callers must pass them and move to the UI thread
 * themselves.
 */
package com.valtatix.tubar.manager.request;

import android.content.Context;
import android.os.Environment;

import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.callback.CommentListener;
import com.valtatix.tubar.manager.callback.ImageSaveListener;
import com.valtatix.tubar.manager.callback.ItemListener;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.manager.cache.CacheKeys;
import com.valtatix.tubar.util.ImageDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Work on single pictures of the big-picture screen: load one by id, save one to the device and
 * post a comment. Each call runs on its own thread and reports through its listener there.
 */
public class LocalDataStore {
    /** Folder under the external storage root for saved pictures; the WeChat picker lists it. */
    static final String SAVE_DIR = "/TubarPicture/SAVE/";

    /**
     * Used to obtain the API client singleton in each operation.
     */
    Context context;

    public LocalDataStore(Context context) {
        this.context = context;
    }

    /** Reports onItemLoaded with the picture, or with an empty one (no url) when it was not found. */
    public void fetchItem(final String pictureId, final ItemListener listener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Progress 0 is reported before the request starts, so the screen can show
                    // loading.
                    listener.onProgress(0);
                    ImageItem item = ApiClient.getInstance(context).fetchItem(pictureId);
                    // A null answer is replaced by a new ImageItem, so the listener never receives
                    // null. An exception skips the listener entirely.
                    listener.onItemLoaded(item != null ? item : new ImageItem());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Copies the picture into SAVE_DIR, from the image cache when it holds the file, otherwise
     * from the network. GIFs keep their extension.
     */
    public void saveImage(final ImageItem item, final ImageSaveListener listener) {
        new Thread() {
            @Override
            public void run() {
                listener.onSaveStart();
                try {
                    File root = Environment.getExternalStorageDirectory();
                    // The name derived from the URL is the same one the cache folder uses, which
                    // is how the cached copy is found below.
                    String name = CacheKeys.toFileName(item.imageUrl);
                    File dir = new File(root, SAVE_DIR);
                    // Creates the folder and any missing parents. If it still cannot be created,
                    // writing the file throws and the save is reported as failed.
                    dir.mkdirs();
                    // The extension follows the URL regardless of case. For example, a URL ending
                    // "a.GIF" gives name + ".gif", and anything else gives name + ".jpg".
                    File dest = new File(dir, name + (item.imageUrl.toLowerCase().endsWith(".gif") ? ".gif" : ".jpg"));
                    File cached = new File(new File(root, "/TubarPicture/CACHE/"), name);
                    listener.onSaveProgress();
                    // File.length() is 0 for a missing file, so an absent or empty cache entry
                    // falls through to the network download.
                    if (cached.length() > 0) {
                        copy(cached, dest);
                    } else {
                        new ImageDownloader(null).download(dest, item.imageUrl);
                    }
                    // Both paths are judged by the result's size. An empty file is deleted so no
                    // zero-byte picture stays in the folder.
                    if (dest.length() > 0) {
                        listener.onSaveSuccess();
                    } else {
                        dest.delete();
                        listener.onSaveFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onSaveFailed();
                }
                // Reached after success, failure or exception, so onSaveFinish always ends the
                // sequence that onSaveStart began.
                listener.onSaveFinish();
            }
        }.start();
    }

    private static void copy(File from, File to) throws java.io.IOException {
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buf = new byte[8192];
            // read() returns -1 at end of stream, which ends the loop. Each chunk of up to 8192
            // bytes is written as soon as it is read.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            // Both streams are closed even when a read or write throws; the exception still
            // propagates to saveImage, which reports onSaveFailed.
            in.close();
            out.close();
        }
    }

    /** parentId and albumId are "" for a comment that answers nobody. */
    public void submitComment(final String content, final ImageItem item, final String parentId,
                              final String albumId, final String token,
                              final CommentListener listener) {
        new Thread() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    ok = ApiClient.getInstance(context).submitComment(content, item.id, parentId, albumId, token);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An exception leaves ok false, so the listener gets exactly one of onSuccess or
                // onFailure.
                if (ok) listener.onSuccess();
                else listener.onFailure();
            }
        }.start();
    }
}
