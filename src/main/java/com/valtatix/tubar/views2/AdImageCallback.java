/*
 * Takes ad image load results and posts an AdImageRunnable to the feed adapter's handler, so the
 * bitmap is set on the thread that built the adapter whichever thread reports completion; load
 * start is ignored.
 */
package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

class AdImageCallback
  implements com.valtatix.tubar.manager.cache.ImageLoadListener
{
  final FeedAdapter adapter;
  
  AdImageCallback(FeedAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onLoadStart(ImageView imageview) {}
  
  @Override
  public void onLoadComplete(ImageView imageview, Bitmap bitmap, int key, boolean immediate, boolean fromMemoryCache)
  {
    adapter.handler.post(new AdImageRunnable(this, imageview, bitmap));
  }
}
