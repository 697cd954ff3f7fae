/*
 * Each load callback posts to the fragment's handler, so every view change happens on that
 * handler's thread in the order posted. The bitmap is set before the HideViewTask posted after it
 * runs.
 */
package com.valtatix.tubar.views;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

/**
 * Image load listener of a TouchImageFragment: shows its progress view while loading, then sets
 * the bitmap and hides the progress view, all on the fragment's handler.
 */
class ProgressHolder implements ImageLoadListener, Runnable {
	final TouchImageFragment fragment;
	private ImageView view;
	private Bitmap bitmap;

	ProgressHolder(final TouchImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadStart(ImageView imageView) {
		fragment.handler.post(new ShowViewTask(this));
	}

	@Override
	public void onLoadComplete(ImageView imageView, Bitmap bitmap, int key, boolean immediate, boolean fromMemoryCache) {
		this.view = imageView;
		this.bitmap = bitmap;
		fragment.handler.post(this);
		fragment.handler.post(new HideViewTask(this));
	}

	@Override
	public void run() {
		// The fragment may be detached by the time this runs. getActivity then returns null and
		// the bitmap is not set.
		if (fragment.getActivity() != null && bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}
}
