/*
 * Runs on the grid adapter's handler and shows a loaded cover in a grid cell. For a bitmap that
 * did not come from the cache, BitmapUtils.recycle is called on the view first. The bitmap is then
 * set and the scale type switched to FIT_XY, so the image stretches to the square cell size the
 * adapter fixed.
 */
package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.util.BitmapUtils;

class GridImageUpdater implements Runnable {
    final GridImageCallback parent;
    private final boolean fromCache;
    private final ImageView imageView;
    private final Bitmap bitmap;
    GridImageUpdater(GridImageCallback parent, boolean fromCache, ImageView imageView, Bitmap bitmap) {
        this.parent = parent;
        this.fromCache = fromCache;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void run() {
        if (!fromCache) BitmapUtils.recycle(imageView);
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
