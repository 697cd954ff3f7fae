/*
 * Bridges the image loader's completion callback to a handler. onLoadComplete stores the view and
 * bitmap and posts this object, and run sets the bitmap and then signals the outcome as a message
 * on the same handler.
 */
package com.valtatix.tubar.views;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

/**
 * Sets a loaded bitmap on its view on the given handler's thread and then sends the handler
 * message 1 (shown) or 4 (failed), which a ViewStateHandler turns into the page or error view.
 * A failed load comes back as no bitmap or as the request's placeholder.
 */
class PageImageCallback implements ImageLoadListener, Runnable {
	private final Handler handler;
	private ImageView view;
	private Bitmap bitmap;
	/**
	 * Compared by identity in run. With the one-argument constructor it stays null, so only a null
	 * bitmap counts as a failure.
	 */
	private Bitmap placeholder;

	PageImageCallback(final Handler handler) {
		this.handler = handler;
	}

	PageImageCallback(final Handler handler, final Bitmap placeholder) {
		this.handler = handler;
		this.placeholder = placeholder;
	}

	@Override
	public void onLoadStart(ImageView imageView) {
	}

	@Override
	public void onLoadComplete(ImageView imageView, Bitmap bitmap, int key, boolean immediate, boolean fromMemoryCache) {
		this.view = imageView;
		this.bitmap = bitmap;
		handler.post(this);
	}

	@Override
	public void run() {
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
		handler.sendEmptyMessage(bitmap != null && bitmap != placeholder ? 1 : 4);
	}
}
