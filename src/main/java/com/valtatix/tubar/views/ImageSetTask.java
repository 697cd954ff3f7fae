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
	private final boolean isLoaded;
	private final ImageView view;

	ImageSetTask(final ImageLoadCallback listener, boolean z, ImageView imageView, Bitmap bitmap) {
		this.listener = listener;
		this.isLoaded = z;
		this.view = imageView;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (this.listener.fragment.getActivity() != null) {
			// Holds the isAnimation flag; only when it is false is the view animated in before the
			// bitmap is set.
			if (!this.isLoaded) {
				BitmapUtils.animateIn(this.view);
			}
			this.view.setImageBitmap(this.bitmap);
		}
	}
}
