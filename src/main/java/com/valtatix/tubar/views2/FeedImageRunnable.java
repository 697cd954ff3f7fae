/*
 * Runs through the feed adapter's handler and sets a loaded cover bitmap on an album row's
 * thumbnail, with no fade-in.
 */
package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

class FeedImageRunnable
  implements Runnable
{
  final FeedImageCallback callback;
  private final ImageView view;
  private final Bitmap bitmap;
  
  FeedImageRunnable(FeedImageCallback callback, ImageView view, Bitmap bitmap)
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
