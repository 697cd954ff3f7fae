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
    * @param owner Owner
    * @param animated Flag
    * @param target Target
    * @param image Bitmap
    */
   MenuImageRunnable(MenuImageCallback owner, boolean animated,
         ImageView target, Bitmap image) {
      this.owner = owner;
      this.animated = animated;
      this.target = target;
      this.image = image;
   }

   @Override
   public void run() {
      // Only non-animated loads go through BitmapUtils.animateIn (a fade) before the bitmap is set.
      if (!animated) {
         BitmapUtils.animateIn(target);
      }
      // FIT_XY stretches the bitmap to the view's exact bounds and ignores its aspect ratio.
      target.setScaleType(ImageView.ScaleType.FIT_XY);
      target.setImageBitmap(image);
   }
}
