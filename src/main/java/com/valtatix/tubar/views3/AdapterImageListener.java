/*
 * Forwards each finished image load onto PicListAdapter's handler, where an AdapterImageRunnable
 * sets the bitmap; load starts are ignored, and of the flags only fromMemoryCache is passed on.
 */
package com.valtatix.tubar.views3;

import android.graphics.Bitmap;
import android.widget.ImageView;

class AdapterImageListener implements com.valtatix.tubar.manager.cache.ImageLoadListener {
	final PicListAdapter adapter;

	AdapterImageListener(PicListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadStart(ImageView imageView) {
	}

	@Override
	public void onLoadComplete(ImageView imageView, Bitmap bitmap, int key, boolean immediate, boolean fromMemoryCache) {
		adapter.handler.post(new AdapterImageRunnable(this, fromMemoryCache, imageView, bitmap));
	}
}
