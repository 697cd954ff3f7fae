/*
 * A request first records itself as the view's current request. It then looks up a key built from
 * the URL and the decode settings in the static LRU cache, and on a miss queues a decode on the
 * shared three-thread pool. Workers wait on pauseLock while the loader is paused. They check
 * twice, before decoding and again on the main thread, that the request is still the view's latest
 * and the loader active; otherwise the result is dropped. deliver clears the view's entry and
 * hands the bitmap to the listener, or sets it on the view itself.
 */
package com.valtatix.tubar.manager.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.util.SparseArray;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from http URLs (through the disk cache) or local paths off the main thread,
 * scales them by the ImageConfig registered under the caller's key, keeps them in a memory cache
 * shared by all loaders and hands them to an ImageLoadListener on the main thread (or sets them on
 * the view when there is no listener). One loader per screen: setActive(false) drops the work it
 * has not started, setPaused(true) holds it back (e.g. during a fling).
 */
public class ImageLoader {
    /**
     * Static, so at most three decodes run at once across every loader instance.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The bound is one eighth of the maximum heap, in bytes, because sizeOf counts each bitmap's
     * byte count; least recently used bitmaps are evicted first.
     */
    private static final LruCache<String, Bitmap> MEMORY =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private final DiskCache diskCache;
    private final DisplayMetrics metrics;
    /**
     * Keys are the ints callers pass to loadImage; the width-and-height overload always reports
     * key 0.
     */
    private final SparseArray<ImageConfig> configs = new SparseArray<ImageConfig>();
    /** The latest request of each view; an older result for the view is dropped. */
    private final Map<ImageView, Object> requests = new WeakHashMap<ImageView, Object>();
    private final Object pauseLock = new Object();
    /**
     * Guarded by pauseLock. active is volatile instead, because workers and main-thread posts read
     * it without a lock.
     */
    private boolean paused;
    private volatile boolean active = true;

    private ImageLoader(Context context, DiskCache diskCache) {
        this.diskCache = diskCache;
        // Screen size used as the decode target when no config is registered for a key.
        this.metrics = context.getResources().getDisplayMetrics();
    }

    /** A new loader for the screen named tag, storing downloads in diskCache. */
    public static ImageLoader getInstance(Context context, String tag, DiskCache diskCache) {
        return new ImageLoader(context, diskCache);
    }

    public void register(int key, ImageConfig config) {
        configs.put(key, config);
    }

    public void setActive(String tag, boolean active) {
        // Deactivating also clears paused and wakes waiting workers, so they see active false and
        // drop their requests instead of blocking forever.
        this.active = active;
        if (!active) {
            setPaused(false);
        }
    }

    public void setPaused(boolean paused) {
        synchronized (pauseLock) {
            this.paused = paused;
            // notifyAll wakes every worker waiting in request, so each rechecks paused and active.
            pauseLock.notifyAll();
        }
    }

    /** Loads url scaled to width x height. */
    public void loadImage(String url, ImageView view, int width, int height, Bitmap placeholder, ImageLoadListener listener) {
        ImageConfig config = new ImageConfig();
        config.width = width;
        config.height = height;
        request(url, view, 0, config, placeholder, listener);
    }

    /** Loads url scaled by the config registered under key (the screen size if none is). */
    public void loadImage(String url, ImageView view, int key, Bitmap placeholder, ImageLoadListener listener) {
        ImageConfig config = configs.get(key);
        // An unregistered key decodes at full screen size but still reports the caller's key to
        // the listener.
        if (config == null) {
            config = new ImageConfig();
            config.width = metrics.widthPixels;
            config.height = metrics.heightPixels;
        }
        request(url, view, key, config, placeholder, listener);
    }

    private void request(final String url, final ImageView view, final int key, final ImageConfig config,
                      final Bitmap placeholder, final ImageLoadListener listener) {
        // A fresh object identifies this call. A later request for the same view replaces it in
        // requests, and isCurrent compares by identity to drop the stale result.
        final Object request = new Object();
        synchronized (requests) {
            requests.put(view, request);
        }
        // An empty URL still registers the request, which cancels any pending load for the view,
        // but no listener callback fires.
        if (TextUtils.isEmpty(url)) {
            if (placeholder != null) view.setImageBitmap(placeholder);
            return;
        }
        final String memoryKey = url + "#" + config.width + "x" + config.height + "r" + config.cornerRadius
                + (config.cropped ? "c" : "");
        Bitmap cached = MEMORY.get(memoryKey);
        if (cached != null) {
            // A memory hit is delivered synchronously inside this call, with immediate and
            // fromMemoryCache both true and no onLoadStart.
            deliver(view, request, cached, key, true, listener);
            return;
        }
        if (placeholder != null) {
            view.setImageBitmap(placeholder);
        }
        if (listener != null) {
            listener.onLoadStart(view);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Workers block here while paused. setPaused or setActive ends the wait, and an
                // interrupt abandons the load with no callback.
                synchronized (pauseLock) {
                    while (paused && active) {
                        try {
                            pauseLock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
                // Checked after the wait, so a view rebound to another URL meanwhile skips the
                // decode entirely.
                if (!active || !isCurrent(view, request)) {
                    return;
                }
                Bitmap decoded = decode(url, config);
                if (decoded != null) {
                    // Only successful decodes enter the cache, so a failed URL is retried on the
                    // next request.
                    MEMORY.put(memoryKey, decoded);
                }
                // a failed load hands over the placeholder (null when there is none)
                final Bitmap bitmap = decoded != null ? decoded : placeholder;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread, because the view may have been rebound
                        // or the loader deactivated while decoding.
                        if (active && isCurrent(view, request)) {
                            deliver(view, request, bitmap, key, false, listener);
                        }
                    }
                });
            }
        });
    }

    private boolean isCurrent(ImageView view, Object request) {
        synchronized (requests) {
            return requests.get(view) == request;
        }
    }

    private void deliver(ImageView view, Object request, Bitmap bitmap, int key, boolean cached, ImageLoadListener listener) {
        synchronized (requests) {
            // The entry is removed only if it still holds this request, so a newer request made
            // meanwhile stays tracked.
            if (requests.get(view) == request) {
                requests.remove(view);
            }
        }
        if (listener != null) {
            listener.onLoadComplete(view, bitmap, key, cached, cached);
        } else if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    /**
     * The stream is closed even if decoding throws. With inJustDecodeBounds set, only the size is
     * read and the returned bitmap is null.
     */
    private static Bitmap decodeFile(File file, BitmapFactory.Options options) throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * Returns null on any exception or OutOfMemoryError, which request turns into the placeholder.
     */
    private Bitmap decode(String url, ImageConfig config) {
        try {
            File file;
            if (url.startsWith("http://") || url.startsWith("https://")) {
                file = diskCache.get(url);
            } else {
                file = new File(url.startsWith("file://") ? url.substring(7) : url);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions; a size of zero or less means the file is
            // not a decodable image.
            options.inJustDecodeBounds = true;
            decodeFile(file, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            // Picks the largest power-of-two sample that keeps both sides at least the target. For
            // 1600x1200 to 400x300, sample 2 and sample 4 still fit, then 1600/8=200 < 400 stops
            // the loop at 4. A zero width or height keeps sample 1.
            int sample = 1;
            while (config.width > 0 && config.height > 0 && options.outWidth / (sample * 2) >= config.width
                    && options.outHeight / (sample * 2) >= config.height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = decodeFile(file, options);
            if (bitmap == null) {
                return null;
            }
            // Center crop: scale is the larger target/source ratio, so the cut w x h has the
            // target's aspect. A 400x300 bitmap cropped to 200x200 gives scale 2/3, a middle
            // 300x300 square at x 50, then a scale down to 200x200.
            if (config.cropped && config.width > 0 && config.height > 0) {
                float scale = Math.max((float) config.width / bitmap.getWidth(), (float) config.height / bitmap.getHeight());
                int w = Math.min(bitmap.getWidth(), Math.round(config.width / scale));
                int h = Math.min(bitmap.getHeight(), Math.round(config.height / scale));
                Bitmap part = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
                bitmap = Bitmap.createScaledBitmap(part, config.width, config.height, true);
            }
            if (config.cornerRadius > 0) {
                // Draws through a clamped shader into a rounded rectangle on a fresh ARGB_8888
                // bitmap, so the corners outside the radius stay transparent.
                Bitmap round = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                new Canvas(round).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        config.cornerRadius, config.cornerRadius, paint);
                bitmap = round;
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
