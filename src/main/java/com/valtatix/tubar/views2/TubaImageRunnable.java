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
    * Animated flag.
    */
   private final boolean animated;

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
    * @param animated Flag
    * @param target Target
    * @param image Bitmap
    */
   TubaImageRunnable(TubaImageCallback callback, boolean animated,
         ImageView target, Bitmap image) {
      this.callback = callback;
      this.animated = animated;
      this.target = target;
      this.image = image;
   }

   @Override
   public void run() {
      // Only non-animated loads go through BitmapUtils.animateIn (a fade). The scale type is left as the
      // layout defines it, unlike the menu image.
      if (!animated) {
         BitmapUtils.animateIn(target);
      }
      target.setImageBitmap(image);
   }
}
