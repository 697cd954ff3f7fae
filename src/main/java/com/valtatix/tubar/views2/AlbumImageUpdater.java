/*
 * Runs on the album adapter's handler and puts a loaded cover into its image view. When the bitmap
 * did not come from the cache, BitmapUtils.recycle is called on the view before the new bitmap
 * replaces the old one.
 */
package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.util.BitmapUtils;

class AlbumImageUpdater implements Runnable {
    final AlbumImageCallback callback;
    private final boolean fromCache;
    private final ImageView imageView;
    private final Bitmap bitmap;

    AlbumImageUpdater(AlbumImageCallback callback, boolean fromCache, ImageView imageView, Bitmap bitmap) {
        this.callback = callback;
        this.fromCache = fromCache;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void run() {
        if (!fromCache) BitmapUtils.recycle(imageView);
        imageView.setImageBitmap(bitmap);
    }
}
