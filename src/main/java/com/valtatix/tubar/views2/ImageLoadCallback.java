package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

class ImageLoadCallback implements ImageLoadListener
{
	
	final ImageGridAdapter adapter;
	
	ImageLoadCallback(final ImageGridAdapter paramImageGridAdapter){
		this.adapter = paramImageGridAdapter;
	}

	/**
	 * Nothing is done when loading starts.
	 */
	@Override
	public void onLoadStart(ImageView paramImageView)
	{
	}

	/**
	 * Only the last flag is used, passed on as fromCache; paramInt and paramBoolean1 are ignored.
	 */
	@Override
	public void onLoadComplete(ImageView paramImageView, Bitmap paramBitmap,
			int paramInt,boolean paramBoolean1, boolean paramBoolean2){
	  this.adapter.handler.post(new ImageFadeInRunnable(this, paramBoolean2, paramImageView, paramBitmap));
	}
}
