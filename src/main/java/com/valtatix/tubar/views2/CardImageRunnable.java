package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.util.BitmapUtils;

/**
 * Callback 2 for image loading in cards.
 */
class CardImageRunnable implements Runnable {

   /**
    * Owner.
    */
   final CardImageCallback callback;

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
   CardImageRunnable(CardImageCallback callback, boolean animated,
         ImageView target, Bitmap image) {
      this.callback = callback;
      this.animated = animated;
      this.target = target;
      this.image = image;
   }

   @Override
   public void run() {
      // Only non-animated loads go through BitmapUtils.animateIn (a fade). Recycled cards were already
      // blanked in getView, so this only fills the icon.
      if (!animated) {
         BitmapUtils.animateIn(target);
      }
      target.setImageBitmap(image);
   }
}
