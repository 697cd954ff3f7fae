/*
 * Image-loader callback made for each bound grid cell. On completion it passes the view, bitmap
 * and GIF flag to an ImageViewUpdateRunnable through runOnUiThread, so the view is changed on the
 * UI thread. The start event is ignored.
 */
package com.valtatix.tubar.wxapi;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

class GridImageLoadCallback implements ImageLoadListener {

    final ImageGridAdapter adapter;

    GridImageLoadCallback(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadStart(ImageView imageView) {
    }

    @Override
    public void onLoadComplete(ImageView imageView, Bitmap bitmap, int txWidth,
            boolean fromMemoryCache, boolean isGif) {
        adapter.activity.runOnUiThread(new ImageViewUpdateRunnable(this, isGif, imageView, bitmap));
    }

}
