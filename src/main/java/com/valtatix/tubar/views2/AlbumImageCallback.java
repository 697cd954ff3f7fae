/*
 * Receives finished cover loads for the album list and hands each one to the adapter's handler as
 * an AlbumImageUpdater, so the image view changes on that handler's thread. Load starts are
 * ignored.
 */
package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

class AlbumImageCallback implements ImageLoadListener {
    final AlbumAdapter adapter;

    AlbumImageCallback(AlbumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadStart(ImageView view) {
    }

    @Override
    public void onLoadComplete(ImageView view, Bitmap bitmap, int key, boolean immediate, boolean fromCache) {
        adapter.handler.post(new AlbumImageUpdater(this, fromCache, view, bitmap));
    }
}
