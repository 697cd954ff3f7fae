/*
 * Shows the loaded share picture once ShareImageLoadListener posts it to the activity's handler.
 * The activity's resultLayout is made visible first, for cached and fresh pictures alike, and then
 * the bitmap is set on the image view the loader reported.
 */
package com.valtatix.tubar.views3;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.valtatix.tubar.util.BitmapUtils;

class ImageShowRunnable implements Runnable {
	private final boolean fromMemoryCache;
	private final ImageView imageView;
	private final Bitmap bitmap;
	final ShareImageLoadListener listener;

	ImageShowRunnable(ShareImageLoadListener listener, boolean fromMemoryCache, ImageView imageView, Bitmap bitmap) {
		this.listener = listener;
		this.fromMemoryCache = fromMemoryCache;
		this.imageView = imageView;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// Fade-in runs only for bitmaps not taken from the memory cache, before the bitmap is set.
		listener.clickListener.activity.resultLayout.setVisibility(View.VISIBLE);
		if (!fromMemoryCache) {
			BitmapUtils.animateIn(imageView);
		}
		imageView.setImageBitmap(bitmap);
	}
}
