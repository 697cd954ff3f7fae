/*
 * Image-load listener used by FriendTubaActivity. It ignores load start; on completion it posts a
 * FriendTubaAvatarRunnable to the activity's handler, passing the memory-cache flag as the
 * skip-fade flag.
 */
package com.valtatix.tubar.views;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.manager.cache.ImageLoadListener;

class FriendTubaAvatarCallback implements ImageLoadListener {

    final FriendTubaActivity activity;

    FriendTubaAvatarCallback(FriendTubaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart(ImageView imageView) {
    }

    @Override
    public void onLoadComplete(ImageView imageView, Bitmap bitmap, int key, boolean immediate, boolean fromMemoryCache) {
        activity.handler.post(new FriendTubaAvatarRunnable(this, fromMemoryCache, imageView, bitmap));
    }
}
