/*
 * Receives finished cover loads for the grid and posts each one to the grid adapter's handler as a
 * GridImageUpdater, so the view changes on that handler's thread. Load starts are ignored.
 */
package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

class GridImageCallback implements ImageLoadListener {
    final TuBaGridAdapter adapter;
    GridImageCallback(TuBaGridAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onLoadStart(ImageView view) {
    }

    @Override
    public void onLoadComplete(ImageView view, Bitmap bitmap, int key, boolean immediate, boolean fromCache) {
        adapter.handler.post(new GridImageUpdater(this, fromCache, view, bitmap));
    }
}
