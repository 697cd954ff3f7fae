package com.valtatix.tubar.views;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

class FriendTubaGridImageCallback implements ImageLoadListener {

    final FriendTubaGridAdapter owner;

    FriendTubaGridImageCallback(FriendTubaGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadStart(ImageView imageView) {
    }

    @Override
    public void onLoadComplete(ImageView imageView, Bitmap bitmap, int key, boolean immediate, boolean fromMemoryCache) {
        // Posted to the adapter handler. The cache flag skips the fade and the immediate flag
        // skips the entry animation.
        owner.handler.post(new FriendTubaGridImageRunnable(this, fromMemoryCache, imageView, bitmap, immediate));
    }
}
