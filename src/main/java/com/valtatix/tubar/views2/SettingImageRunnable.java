/*
 * Draws a loaded bitmap into the settings image view on the fragment's handler, calling
 * BitmapUtils.animateIn first unless the bitmap came from the memory cache.
 */
package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.util.BitmapUtils;

class SettingImageRunnable implements Runnable {

    final SettingImageListener owner;

    private final boolean fromMemoryCache;

    private final ImageView imageView;

    private final Bitmap bitmap;

    SettingImageRunnable(SettingImageListener owner, boolean fromMemoryCache,
                         ImageView imageView, Bitmap bitmap) {
        this.owner = owner;
        this.fromMemoryCache = fromMemoryCache;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    public void run() {
        // animateIn runs only when fromMemoryCache is false, the same rule the enlarge runnables follow.
        if (!fromMemoryCache) {

            BitmapUtils.animateIn(imageView);

        }

        // bitmap is not checked for null; setImageBitmap with null leaves the image view empty.
        imageView.setImageBitmap(bitmap);
    }

}
