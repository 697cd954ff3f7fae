package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.util.BitmapUtils;

/**
 * Sets a loaded image on its view in the tuba list.
 */
class TubaImageRunnable implements Runnable {

   /**
    * Owner.
    */
   final TubaImageCallback callback;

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
    * @param fromMemoryCache Memory-cache flag
    * @param target Target
    * @param image Bitmap
    */
   TubaImageRunnable(TubaImageCallback callback, boolean fromMemoryCache,
         ImageView target, Bitmap image) {
      this.callback = callback;
      this.fromMemoryCache = fromMemoryCache;
      this.target = target;
      this.image = image;
   }

   @Override
   public void run() {
      // Only bitmaps not from the memory cache go through BitmapUtils.animateIn (a fade). The
      // scale type is left as the layout defines it, unlike the menu image.
      if (!fromMemoryCache) {
         BitmapUtils.animateIn(target);
      }
      target.setImageBitmap(image);
   }
}
