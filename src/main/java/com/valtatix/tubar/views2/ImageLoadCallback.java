package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

class ImageLoadCallback implements ImageLoadListener
{
	
	final ImageGridAdapter adapter;
	
	ImageLoadCallback(final ImageGridAdapter adapter){
		this.adapter = adapter;
	}

	/**
	 * Nothing is done when loading starts.
	 */
	@Override
	public void onLoadStart(ImageView view)
	{
	}

	/**
	 * Only fromMemoryCache is used, passed on as fromCache; key and immediate are ignored.
	 */
	@Override
	public void onLoadComplete(ImageView view, Bitmap bitmap,
			int key,boolean immediate, boolean fromMemoryCache){
	  this.adapter.handler.post(new ImageFadeInRunnable(this, fromMemoryCache, view, bitmap));
	}
}
