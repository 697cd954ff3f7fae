/*
 * Takes cover image load results for album rows and posts a FeedImageRunnable to the feed
 * adapter's handler, so the thumbnail is set on the thread that built the adapter; load start is
 * ignored.
 */
package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

class FeedImageCallback implements ImageLoadListener {
  final FeedAdapter adapter;
  
  FeedImageCallback(FeedAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onLoadStart(ImageView imageview) {}
  
  @Override
  public void onLoadComplete(ImageView imageview, Bitmap bitmap, int key, boolean immediate, boolean fromMemoryCache)
  {
    adapter.handler.post(new FeedImageRunnable(this, imageview, bitmap));
  }
}
