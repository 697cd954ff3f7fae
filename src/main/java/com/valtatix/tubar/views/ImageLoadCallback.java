/*
 * Image-loader listener for SearchImageFragment. It ignores load starts, and on completion it
 * posts an ImageSetTask to the fragment's handler with the bitmap, the target view and whether the
 * bitmap came from the memory cache.
 */
package com.valtatix.tubar.views;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

class ImageLoadCallback implements ImageLoadListener {
    final SearchImageFragment fragment;

    ImageLoadCallback(final SearchImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadStart(final ImageView imageView) {
        // Nothing is done at start; the view is touched only once a bitmap arrives.
        return;
    }

    @Override
    public void onLoadComplete(final ImageView imageView, final Bitmap bitmap, final int key, final boolean immediate, final boolean fromMemoryCache) {
        // A detached fragment gets no task. ImageSetTask checks again when it runs, because the
        // fragment can detach in between.
        if (this.fragment.getActivity() != null){
        	this.fragment.handler.post(new ImageSetTask(this, fromMemoryCache, imageView, bitmap));
        }
    }
}
