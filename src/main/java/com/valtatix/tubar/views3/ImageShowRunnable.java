package com.valtatix.tubar.views3;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.valtatix.tubar.util.BitmapUtils;

class ImageShowRunnable implements Runnable {
	private final boolean isFromUrl;
	private final ImageView imageView;
	private final Bitmap bitmap;
	final ShareImageLoadListener listener;

	ImageShowRunnable(ShareImageLoadListener listener, boolean fromUrl, ImageView imageView, Bitmap bitmap) {
		this.listener = listener;
		this.isFromUrl = fromUrl;
		this.imageView = imageView;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// Fade-in runs only for bitmaps not fetched from the URL, before the bitmap is set.
		listener.clickListener.activity.resultLayout.setVisibility(View.VISIBLE);
		if (!isFromUrl) {
			BitmapUtils.animateIn(imageView);
		}
		imageView.setImageBitmap(bitmap);
	}
}
