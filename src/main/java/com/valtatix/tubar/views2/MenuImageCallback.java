/*
 * Forwards each loaded menu header bitmap to the fragment's Handler as a MenuImageRunnable, which
 * sets it on the ImageView on that Handler's thread. Load-start events are ignored.
 */
package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

/**
 * Image callback for the menu header image.
 */
class MenuImageCallback implements ImageLoadListener {

   /**
    * Owner.
    */
   final MenuFragment fragment;

   /**
    * Constructor.
    * 
    * @param fragment owner
    */
   MenuImageCallback(MenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onLoadStart(ImageView view) {
   }

   @Override
   public void onLoadComplete(ImageView view, Bitmap bitmap, int key,
         boolean fromCache, boolean fromMemoryCache) {
      // Only the memory-cache flag is passed on, so the runnable can skip the fade for cached
      // bitmaps.
      fragment.handler.post(new MenuImageRunnable(this, fromMemoryCache, view, bitmap));
   }

}
