/*
 * Sets a loaded strip picture on its view on the strip adapter's handler thread.
 */
package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.valtatix.tubar.R;

class PicImageRunnable implements Runnable {
	final PicImageCallback callback;
	private final ImageView view;
	private final Bitmap bitmap;
	private final boolean fromCache;

	PicImageRunnable(PicImageCallback callback, ImageView view, Bitmap bitmap, boolean fromCache) {
		this.callback = callback;
		this.view = view;
		this.bitmap = bitmap;
		this.fromCache = fromCache;
	}

	@Override
	public void run() {
		view.setImageBitmap(bitmap);
		// Only images not flagged as cached play the appear animation, so pictures already shown
		// do not fade in again on redraw.
		if (!fromCache) {
			view.startAnimation(AnimationUtils.loadAnimation(callback.adapter.activity, R.anim.appear));
		}
	}
}
