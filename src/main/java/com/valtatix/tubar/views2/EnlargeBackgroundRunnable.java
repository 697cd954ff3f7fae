/*
 * Last step of the enlarged-image chain. Once the larger image has loaded, it runs on the
 * fragment's handler, sets the bitmap as the view's background and sizes the view to the bitmap.
 * It then reports success to the loading listener.
 */
package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.valtatix.tubar.util.BitmapUtils;

class EnlargeBackgroundRunnable implements Runnable {

    private final ImageView imageView;

    private final Bitmap bitmap;

    private final boolean fromMemoryCache;

    final EnlargeLoadCallback owner;

    EnlargeBackgroundRunnable(EnlargeLoadCallback owner, boolean fromMemoryCache,
                              ImageView imageView, Bitmap bitmap) {

        this.owner = owner;
        this.fromMemoryCache = fromMemoryCache;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {

        // owner.owner.owner walks back from the load callback, through the thumbnail runnable, to
        // the thumbnail callback that holds the fragment; a null activity means the fragment is
        // detached, so nothing is touched.
        if (owner.owner.owner.fragment.getActivity() != null) {

            // animateIn runs only when the bitmap did not come from the memory cache.
            if (!fromMemoryCache) {

                BitmapUtils.animateIn(imageView);

            }

            // Sizing uses the loaded bitmap's own width and height.
            owner.owner.owner.fragment.adjustImageSize(imageView,
                    bitmap.getWidth(), bitmap.getHeight());

            // The bitmap is applied as the view's background drawable, not through setImageBitmap.
            imageView.setBackgroundDrawable(
                    new BitmapDrawable(bitmap));
            // With LoadingStateListener as the listener, true hides the progress view and sets
            // loaded.
            owner.owner.owner.fragment.loadingListener.onResult(true);

        }
    }

}
