/*
 * Image-load listener for a search picture's thumbnail. It acts only when loading finishes,
 * passing the result to SearchEnlargeFragment's handler as either PlaceholderRunnable or
 * EnlargeImageRunnable; the fromMemoryCache flag goes on to the latter.
 */
package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

/** Thumbnail of a search picture loaded: shown at once, then the larger picture is requested. */
class EnlargeThumbCallback implements ImageLoadListener {
    final SearchEnlargeFragment fragment;

    EnlargeThumbCallback(SearchEnlargeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Nothing is shown while the thumbnail is loading.
     */
    @Override
    public void onLoadStart(ImageView view) {
    }

    @Override
    public void onLoadComplete(ImageView view, Bitmap bitmap, int key, boolean immediate, boolean fromMemoryCache) {
        // a failed thumbnail (null bitmap) shows the placeholder instead
        fragment.handler.post(bitmap == null ? new PlaceholderRunnable(this, view)
                : new EnlargeImageRunnable(this, fromMemoryCache, view, bitmap));
    }
}
