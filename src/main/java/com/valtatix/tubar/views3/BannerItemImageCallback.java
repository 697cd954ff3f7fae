package com.valtatix.tubar.views3;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

/**
 * Sets loaded banner images on the UI thread.
 */
class BannerItemImageCallback implements ImageLoadListener {

    /**
     * The adapter.
     */
    final BannerAdapter adapter;

    public void onLoadStart(ImageView imageView) {

    }

    /**
     * immediate is passed on; the task fades in only when it is false. It is posted to the
     * adapter's handler, so the view is touched on that thread.
     */
    public void onLoadComplete(ImageView imageView, Bitmap bitmap, int key, boolean immediate, boolean fromMemoryCache) {
        adapter.handler.post(new FadeInBitmapTask(this, imageView, bitmap, immediate));
    }

    /**
     * Instantiates a new banner item image callback.
     * 
     * @param bannerAdapter
     *            the banner adapter
     */
    BannerItemImageCallback(BannerAdapter bannerAdapter) {
        adapter = bannerAdapter;
    }
}
