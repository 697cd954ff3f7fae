/*
 * Puts a loaded bitmap into its image view on the posting thread, and gives it an entry animation
 * unless it came from the memory cache.
 */
package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.util.BitmapUtils;

class ImageShowTask implements Runnable {
  final WallImageCallback callback;
  private final boolean isFromMemoryCache;
  private final ImageView imageView;
  private final Bitmap bitmap;


  ImageShowTask(WallImageCallback callback, boolean isFromMemoryCache, ImageView imageView, Bitmap bitmap) {
    this.callback = callback;
    this.isFromMemoryCache = isFromMemoryCache;
    this.imageView = imageView;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    // Only bitmaps not taken from the memory cache get the animation; cached ones are set
    // directly.
    if (!isFromMemoryCache) {
      BitmapUtils.animateIn(imageView);
    }
    imageView.setImageBitmap(this.bitmap);

  }
}
