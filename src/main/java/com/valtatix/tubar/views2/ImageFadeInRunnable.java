/*
 * Runs on the adapter's handler after a thumbnail load completes, setting the bitmap on its view
 * and playing the fade-in animation, loaded with the adapter's activity as context.
 */
package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.util.BitmapUtils;

class ImageFadeInRunnable implements Runnable
{
   final ImageLoadCallback owner;
  private final Bitmap bitmap;
  private final boolean fromCache;
  private final ImageView imageView;

  ImageFadeInRunnable(ImageLoadCallback callback, boolean fromCache, ImageView imageView, Bitmap bitmap)
  {
	this.owner = callback;
    this.fromCache = fromCache;
    this.imageView = imageView;
    this.bitmap = bitmap;
  }

  public void run()
  {
    // fromCache carries the loader's memory-cache flag from ImageLoadCallback; when it is false,
    // the view is passed to BitmapUtils.recycle before the new bitmap replaces its contents.
    if (!this.fromCache) {
      BitmapUtils.recycle(this.imageView);
    }
    this.imageView.setImageBitmap(this.bitmap);
    this.imageView.startAnimation(AnimationUtils.loadAnimation(this.owner.adapter.activity, R.anim.image_fade_in));
  }
}
