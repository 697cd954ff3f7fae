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

    public void onLoadStart(ImageView imageview) {

    }

    /**
     * flag is passed on as the animate argument. It is posted to the adapter's handler, so the
     * view is touched on that thread.
     */
    public void onLoadComplete(ImageView imageview, Bitmap bitmap, int i, boolean flag, boolean flag1) {
        adapter.handler.post(new FadeInBitmapTask(this, imageview, bitmap, flag));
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
