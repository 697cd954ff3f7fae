/*
 * Posts each image loaded for the settings fragment to the fragment's handler as a
 * SettingImageRunnable.
 */
package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

class SettingImageListener implements ImageLoadListener {

    final SettingFragment fragment;

    SettingImageListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onLoadStart(ImageView imageView) {
    }

    @Override
    public void onLoadComplete(ImageView imageView, Bitmap bitmap,
                  int key, boolean fromCache, boolean fromMemoryCache) {
        // Only fromMemoryCache is forwarded; key and fromCache are dropped, and a null bitmap is
        // passed on unchanged.
        fragment.handler.post(new SettingImageRunnable(this,
                fromMemoryCache, imageView, bitmap));
    }

}
