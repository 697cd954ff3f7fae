/*
 * Puts a loaded bitmap into a grid cell on the adapter's handler. BitmapUtils.animateIn is applied
 * first unless the bitmap came from the memory cache. The bitmap is then set and the scale type
 * switched to center-crop. Last, the grid_item_in animation may be started.
 */
package com.valtatix.tubar.views;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.util.BitmapUtils;

class FriendTubaGridImageRunnable implements Runnable {

    final FriendTubaGridImageCallback owner;
    private final ImageView imageView;
    private final Bitmap bitmap;
    private final boolean skipFade;
    private final boolean skipAnimation;

    FriendTubaGridImageRunnable(FriendTubaGridImageCallback owner, boolean skipFade, ImageView imageView, Bitmap bitmap, boolean skipAnimation) {
        this.owner = owner;
        this.skipFade = skipFade;
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.skipAnimation = skipAnimation;
    }

    @Override
    public void run() {
        if (!skipFade) {
            BitmapUtils.animateIn(imageView);
        }
        imageView.setImageBitmap(bitmap);
        // Center-crop fills the fixed 1 : 1.4 cell without stretching and crops whatever
        // overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The entry animation runs unless the bitmap was handed over at once.
        if (!skipAnimation) {
            // The animation is loaded with the adapter's activity, reached through the callback as
            // owner.owner.
            Animation animation = AnimationUtils.loadAnimation(this.owner.owner.activity, R.anim.grid_item_in);
            imageView.startAnimation(animation);
        }
    }
}
