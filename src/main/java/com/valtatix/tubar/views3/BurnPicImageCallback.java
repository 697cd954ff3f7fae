/*
 * Receives finished image loads for the burn activity. Each bitmap goes into a BitmapApplyRunnable
 * posted through the activity's handler, so the view is updated there and not inside the loader
 * callback.
 */
package com.valtatix.tubar.views3;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

class BurnPicImageCallback implements ImageLoadListener {
    final BurnPicActivity activity;

    BurnPicImageCallback(BurnPicActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onLoadComplete(final ImageView imageView, final Bitmap bitmap, int key, final boolean immediately, final boolean isSystemCache)
    {
        // Only isSystemCache is passed on. key and immediately are dropped.
        activity.handler.post(new BitmapApplyRunnable(this, isSystemCache, imageView, bitmap));
    }

    @Override
    public void onLoadStart(ImageView imageView) {
    }
}
