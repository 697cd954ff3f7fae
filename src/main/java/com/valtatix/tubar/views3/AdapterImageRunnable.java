package com.valtatix.tubar.views3;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.util.BitmapUtils;

class AdapterImageRunnable implements Runnable {
	private final boolean isFromUrl;
	private final ImageView imageView;
	private final Bitmap bitmap;
	final AdapterImageListener listener;

	AdapterImageRunnable(AdapterImageListener listener, boolean fromUrl, ImageView imageView, Bitmap bitmap) {
		this.listener = listener;
		this.isFromUrl = fromUrl;
		this.imageView = imageView;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// Fade-in runs only for bitmaps not fetched from the URL, and it starts before the bitmap
		// is set.
		if (!isFromUrl) {
			BitmapUtils.animateIn(imageView);
		}
		imageView.setImageBitmap(bitmap);
	}
}
