/*
 * Image-loader listener for WallAdapter rows; it ignores the start event and hands each finished
 * load to ImageShowTask together with the memory-cache flag.
 */
package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

class WallImageCallback implements ImageLoadListener {
  final WallAdapter adapter;


  WallImageCallback(WallAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onLoadStart(ImageView imageView) {

  }

  @Override
  public void onLoadComplete(ImageView imageView, Bitmap bitmap, int key, boolean immediate, boolean isFromMemoryCache) {

    // Every completion, error or not, is posted to the adapter's handler along with its bitmap.
    this.adapter.handler.post(new ImageShowTask(this, isFromMemoryCache, imageView, bitmap));


  }
}
