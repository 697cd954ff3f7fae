package com.valtatix.tubar.views3;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.util.BitmapUtils;

class AdapterImageRunnable implements Runnable {
	private final boolean fromMemoryCache;
	private final ImageView imageView;
	private final Bitmap bitmap;
	final AdapterImageListener listener;

	AdapterImageRunnable(AdapterImageListener listener, boolean fromMemoryCache, ImageView imageView, Bitmap bitmap) {
		this.listener = listener;
		this.fromMemoryCache = fromMemoryCache;
		this.imageView = imageView;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// Fade-in runs only for bitmaps not taken from the memory cache, and it starts before the
		// bitmap is set.
		if (!fromMemoryCache) {
			BitmapUtils.animateIn(imageView);
		}
		imageView.setImageBitmap(bitmap);
	}
}
