package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.util.BitmapUtils;

/**
 * Sets a loaded card icon on the adapter's handler thread.
 */
class CardImageRunnable implements Runnable {

   /**
    * Owner.
    */
   final CardImageCallback callback;

   /**
    * Whether the bitmap came from the memory cache.
    */
   private final boolean fromMemoryCache;

   /**
    * The image view.
    */
   private final ImageView target;

   /**
    * The image source.
    */
   private final Bitmap image;

   /**
    * Constructor.
    * 
    * @param callback Callback handler
    * @param fromMemoryCache Whether the bitmap came from the memory cache
    * @param target Target
    * @param image Bitmap
    */
   CardImageRunnable(CardImageCallback callback, boolean fromMemoryCache,
         ImageView target, Bitmap image) {
      this.callback = callback;
      this.fromMemoryCache = fromMemoryCache;
      this.target = target;
      this.image = image;
   }

   @Override
   public void run() {
      // Only loads not served from the memory cache fade in through BitmapUtils.animateIn.
      // Recycled cards were already blanked in getView, so this only fills the icon.
      if (!fromMemoryCache) {
         BitmapUtils.animateIn(target);
      }
      target.setImageBitmap(image);
   }
}
