/*
 * Runnable that GridImageLoadCallback runs on the UI thread to show a loaded grid thumbnail.
 * Non-GIF images get BitmapUtils.animateIn first; then the bitmap is set and the view's background
 * drawable is removed.
 */
package com.valtatix.tubar.wxapi;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.util.BitmapUtils;

class ImageViewUpdateRunnable implements Runnable {

    final GridImageLoadCallback callback;

    private final boolean isGif;
    private final ImageView imageView;
    private final Bitmap bitmap;

    ImageViewUpdateRunnable(GridImageLoadCallback callback, boolean isGif, ImageView imageView,
            Bitmap bitmap) {
        this.callback = callback;
        this.isGif = isGif;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // GIFs are shown without the transition.
        if (!isGif) {
            BitmapUtils.animateIn(imageView);
        }

        imageView.setImageBitmap(bitmap);
        // Clearing the background leaves only the loaded bitmap visible in the cell.
        imageView.setBackgroundDrawable(null);
    }

}
