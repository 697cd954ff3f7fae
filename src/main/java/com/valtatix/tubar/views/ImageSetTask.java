package com.valtatix.tubar.views;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.util.BitmapUtils;

/**
 * Sets a loaded bitmap on its view, but only while the fragment is attached.
 */
class ImageSetTask implements Runnable {
	final ImageLoadCallback listener;
	private final Bitmap bitmap;
	private final boolean fromMemoryCache;
	private final ImageView view;

	ImageSetTask(final ImageLoadCallback listener, boolean fromMemoryCache, ImageView imageView, Bitmap bitmap) {
		this.listener = listener;
		this.fromMemoryCache = fromMemoryCache;
		this.view = imageView;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (this.listener.fragment.getActivity() != null) {
			// Only a bitmap that did not come from the memory cache is animated in before it is set.
			if (!this.fromMemoryCache) {
				BitmapUtils.animateIn(this.view);
			}
			this.view.setImageBitmap(this.bitmap);
		}
	}
}
