/*
 * Image-loader listener for GameListAdapter icons; it ignores the start event and turns each
 * finished load into an ImageSetRunnable carrying the view, the bitmap and the cache flag.
 */
package com.valtatix.tubar.views3;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

class GameIconLoadListener implements ImageLoadListener {
	final GameListAdapter adapter;

	GameIconLoadListener(GameListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadComplete(ImageView view, Bitmap bitmap, int key, boolean immediate, boolean fromCache) {
		// The result is posted to the adapter's handler, so the ImageView is set on the thread
		// that created the adapter.
		adapter.handler.post(new ImageSetRunnable(this, fromCache, view, bitmap));
	}

	@Override
	public void onLoadStart(ImageView imageView) {
	}

}
