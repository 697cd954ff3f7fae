/*
 * Passes the loaded share picture, its view and the memory-cache flag to an ImageShowRunnable
 * posted on the activity's handler. Load starts are ignored, and the key and immediate values are
 * dropped.
 */
package com.valtatix.tubar.views3;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ShareImageLoadListener implements com.valtatix.tubar.manager.cache.ImageLoadListener {

	@Override
	public void onLoadStart(ImageView imageView) {
	}

	final ShareClickListener clickListener;

	ShareImageLoadListener(ShareClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onLoadComplete(ImageView imageView, Bitmap bitmap, int key, boolean immediate, boolean fromMemoryCache) {
		clickListener.activity.handler.post(new ImageShowRunnable(this, fromMemoryCache, imageView, bitmap));
	}
}
