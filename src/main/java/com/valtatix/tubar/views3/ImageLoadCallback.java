/*
 * Receives finished thumbnail loads for the wallpaper adapter and posts a ThumbnailShowRunnable
 * through the adapter's handler. The bitmap therefore reaches the view on the thread that created
 * the adapter, and the immediately flag is passed along.
 */
package com.valtatix.tubar.views3;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

class ImageLoadCallback implements ImageLoadListener

{
    final WallPaperAdapter adapter;
    ImageLoadCallback(WallPaperAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onLoadComplete(final ImageView imageView, final Bitmap bitmap, int key, final boolean immediately, final boolean isSystemCache)
    {
        // isSystemCache becomes the runnable's keepOld flag. key is not read.
        adapter.handler.post(new ThumbnailShowRunnable(this, isSystemCache, imageView, bitmap, immediately));
    }

    @Override
    public void onLoadStart(ImageView imageView)
    {

    }
}
