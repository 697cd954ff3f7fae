/*
 * Forwards each cover bitmap loaded for TubaListAdapter to the adapter's Handler as a
 * TubaImageRunnable, so the ImageView is set on the adapter's thread. Load-start events are
 * ignored.
 */
package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

/**
 * Callback handler for image loading.
 */
class TubaImageCallback implements ImageLoadListener {

   /**
    * Owner.
    */
   final TubaListAdapter adapter;

   /**
    * Constructor.
    * 
    * @param adapter Owner
    */
   TubaImageCallback(TubaListAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onLoadStart(ImageView view) {
   }

   @Override
   public void onLoadComplete(ImageView view, Bitmap bitmap, int key,
         boolean fromCache, boolean fromMemoryCache) {
      // key and fromCache are dropped; only the memory-cache flag is passed on.
      adapter.handler.post(new TubaImageRunnable(this, fromMemoryCache, view,
            bitmap));
   }
}
