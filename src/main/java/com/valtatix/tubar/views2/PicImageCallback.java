/*
 * Takes strip picture load results and posts a PicImageRunnable to the strip adapter's handler,
 * passing the fourth flag along so the runnable can skip the fade-in for cached images.
 */
package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

class PicImageCallback implements ImageLoadListener {
  final PicListAdapter adapter;
  
  PicImageCallback(PicListAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onLoadStart(ImageView imageview) {}
  
  @Override
  public void onLoadComplete(ImageView imageview, Bitmap bitmap, int key, boolean fromCache, boolean fromMemoryCache)
  {
		adapter.handler.post(new PicImageRunnable(this, imageview, bitmap, fromCache));
	}
}
