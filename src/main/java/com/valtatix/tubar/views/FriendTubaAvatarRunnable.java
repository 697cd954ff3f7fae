/*
 * Puts a loaded bitmap into its ImageView on the activity's handler. If the bitmap came from the
 * memory cache it is set directly. Otherwise BitmapUtils.animateIn is applied to the view first
 * and the bitmap is set afterwards.
 */
package com.valtatix.tubar.views;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valtatix.tubar.util.BitmapUtils;

class FriendTubaAvatarRunnable implements Runnable {

    final FriendTubaAvatarCallback owner;
    private final Bitmap bitmap;
    private final boolean skipFade;
    private final ImageView imageView;

    FriendTubaAvatarRunnable(FriendTubaAvatarCallback owner, boolean skipFade, ImageView imageView, Bitmap bitmap) {
        this.owner = owner;
        this.skipFade = skipFade;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // skipFade holds the fromMemoryCache flag given by FriendTubaAvatarCallback.
        if (!skipFade) {
            BitmapUtils.animateIn(imageView);
        }
        imageView.setImageBitmap(bitmap);
    }
}
