/*
 * Image callback for album cover images. On completion it posts a SetPostBitmapTask to the
 * TubaListAdapter's handler; load starts are ignored.
 */
package com.valtatix.tubar.views3;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

class PostImageCallback implements ImageLoadListener {
	final TubaListAdapter adapter;

	public void onLoadComplete(ImageView imageView, Bitmap bitmap, int key, boolean immediate, boolean fromMemoryCache) {
        adapter.handler.post(new SetPostBitmapTask(this, imageView, bitmap));
	}

	PostImageCallback(TubaListAdapter tubaListAdapter) {
		this.adapter = tubaListAdapter;
	}

	public void onLoadStart(ImageView imageView) {
	}
}
