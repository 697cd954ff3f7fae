package com.valtatix.tubar.wxapi;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.util.BitmapUtils;

/**
 * Sets a loaded bitmap on a grid cell on the UI thread.
 */
class ImageViewUpdateRunnable implements Runnable {

    final GridImageLoadCallback callback;

    private final boolean animate;
    private final ImageView imageView;
    private final Bitmap bitmap;

    ImageViewUpdateRunnable(GridImageLoadCallback callback2, boolean animate, ImageView imageView,
            Bitmap bitmap) {
        callback = callback2;
        this.animate = animate;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The transition runs only when the flag passed in is false.
        boolean needsTransition = !animate;
        if (needsTransition) {
            BitmapUtils.animateIn(imageView);
        }

        imageView.setImageBitmap(bitmap);
        // Removes the background so it no longer shows behind the loaded picture.
        imageView.setBackgroundDrawable(null);
    }

}
