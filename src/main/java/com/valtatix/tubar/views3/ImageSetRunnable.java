/*
 * Sets a loaded icon bitmap on its ImageView. BitmapUtils.animateIn runs first only for images
 * that did not come from the cache, so cached icons appear without the animation.
 */
package com.valtatix.tubar.views3;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.util.BitmapUtils;

class ImageSetRunnable implements Runnable {
	final GameIconLoadListener listener;
	private final boolean fromCache;
	private final ImageView target;
	private final Bitmap bitmap;

	ImageSetRunnable(GameIconLoadListener listener, boolean fromCache, ImageView target, Bitmap bitmap) {
		this.listener = listener;
		this.fromCache = fromCache;
		this.target = target;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (!fromCache) {
			BitmapUtils.animateIn(target);
		}
		target.setImageBitmap(bitmap);
	}
}
