/*
 * Receives image-load results for TubaCardAdapter. Each loaded bitmap is wrapped in a
 * CardImageRunnable and posted to the adapter's Handler, so the ImageView is set on that Handler's
 * thread and not on whatever thread the loader calls back on.
 */
package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

/**
 * Callback handler for image loading.
 */
class CardImageCallback implements ImageLoadListener {

   /**
    * Owner.
    */
   final TubaCardAdapter adapter;

   /**
    * Constructor.
    * 
    * @param adapter Owner
    */
   CardImageCallback(TubaCardAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onLoadStart(ImageView view) {
   }

   @Override
   public void onLoadComplete(ImageView view, Bitmap bitmap, int key,
         boolean immediate, boolean fromMemoryCache) {
      // Only fromMemoryCache is passed on; key and immediate are not used.
      adapter.handler.post(new CardImageRunnable(this, fromMemoryCache, view,
            bitmap));
   }
}
