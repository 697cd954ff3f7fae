/*
 * Callback pair for ImageLoader requests. onLoadStart fires only when the bitmap is not already in
 * memory, before the background load starts. onLoadComplete follows unless a newer request for the
 * view or deactivation drops the result. An empty URL gets neither call.
 */
package com.valtatix.tubar.manager.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Progress of one ImageLoader request, called on the main thread. onLoadComplete gets the config
 * key of the request; immediate is true when the bitmap was handed over at once inside the
 * loadImage call, fromMemoryCache when it came from the memory cache (no fade needed). When the
 * load fails (e.g. the URL is gone) bitmap is the request's placeholder, null if it had none.
 */
public interface ImageLoadListener {
    void onLoadStart(ImageView view);

    void onLoadComplete(ImageView view, Bitmap bitmap, int key, boolean immediate, boolean fromMemoryCache);
}
