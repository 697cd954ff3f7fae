/*
 * Runs on the feed adapter's handler and puts a loaded ad bitmap into the banner view, with no
 * fade-in, unlike PicImageRunnable.
 */
package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

class AdImageRunnable
  implements Runnable
{
  final AdImageCallback callback;
  private final ImageView view;
  private final Bitmap bitmap;
  
  AdImageRunnable(AdImageCallback callback, ImageView view, Bitmap bitmap)
  {
    this.callback = callback;
    this.view = view;
    this.bitmap = bitmap;
  }
  
  @Override
  public void run()
  {
    view.setImageBitmap(bitmap);
  }
}
