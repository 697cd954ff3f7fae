package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.util.BitmapUtils;

/**
 * Image callback handler.
 */
class MenuImageRunnable implements Runnable {

   /**
    * Owner.
    */
   final MenuImageCallback owner;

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
    * @param owner Owner
    * @param fromMemoryCache Memory-cache flag
    * @param target Target
    * @param image Bitmap
    */
   MenuImageRunnable(MenuImageCallback owner, boolean fromMemoryCache,
         ImageView target, Bitmap image) {
      this.owner = owner;
      this.fromMemoryCache = fromMemoryCache;
      this.target = target;
      this.image = image;
   }

   @Override
   public void run() {
      // Only bitmaps not from the memory cache go through BitmapUtils.animateIn (a fade) before
      // the bitmap is set.
      if (!fromMemoryCache) {
         BitmapUtils.animateIn(target);
      }
      // FIT_XY stretches the bitmap to the view's exact bounds and ignores its aspect ratio.
      target.setScaleType(ImageView.ScaleType.FIT_XY);
      target.setImageBitmap(image);
   }
}
