/*
 * Runnable that puts a loaded bitmap into its ImageView and is built by a BurnPicImageCallback.
 * BitmapUtils.animateIn is called first only when isSystemCache is false, so system-cached images
 * appear without it.
 */
package com.valtatix.tubar.views3;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.util.BitmapUtils;

class BitmapApplyRunnable implements Runnable {
    final BurnPicImageCallback owner;
    private final Bitmap bitmap;
    private final boolean isSystemCache;
    private final ImageView imageView;

    BitmapApplyRunnable(BurnPicImageCallback owner, boolean isSystemCache, ImageView imageView,
            Bitmap bitmap) {
        this.owner = owner;
        this.isSystemCache = isSystemCache;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (!isSystemCache) {
            BitmapUtils.animateIn(imageView);
        }

        imageView.setImageBitmap(bitmap);
    }
}
