/*
 * Receives the result of the large-image load started by EnlargeImageRunnable. It hands a non-null
 * bitmap to the fragment's handler as an EnlargeBackgroundRunnable, reaching the fragment through
 * owner.owner.
 */
package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

class EnlargeLoadCallback implements ImageLoadListener {

    final EnlargeImageRunnable owner;

    EnlargeLoadCallback(EnlargeImageRunnable owner) {
        this.owner = owner;
    }

    /**
     * No action at load start.
     */
    public void onLoadStart(ImageView imageView) {

    }

    @Override
    public void onLoadComplete(ImageView imageView, Bitmap bitmap,
                  int key, boolean immediate, boolean fromMemoryCache) {

        if (bitmap == null) {
            // A failed load (null bitmap) leaves the thumbnail in place; only the progress goes.
            owner.owner.fragment.loadingListener.onResult(true);
        } else if (owner.owner.fragment.getActivity() != null) {

            // Drawing is posted rather than done here. It is skipped entirely when the fragment
            // has lost its activity, and in that case the loading listener is not told either.
            owner.owner.fragment.handler.post(new EnlargeBackgroundRunnable(
                    EnlargeLoadCallback.this, fromMemoryCache, imageView, bitmap));

        }
    }

}
