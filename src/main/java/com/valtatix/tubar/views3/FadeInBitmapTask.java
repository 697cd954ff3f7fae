/*
 * Sets a loaded banner bitmap on its view. When the loader did not report the load as immediate,
 * it also plays the fade_in animation, loaded through the banner adapter's activity.
 * BannerItemImageCallback posts it to that adapter's handler.
 */
package com.valtatix.tubar.views3;

import android.graphics.Bitmap;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.valtatix.tubar.R;

class FadeInBitmapTask implements Runnable {
    final BannerItemImageCallback callback;
    private final ImageView view;
    private final Bitmap bitmap;
    private final boolean immediate;

    FadeInBitmapTask(BannerItemImageCallback bannerItemImageCallback, ImageView view,
                     Bitmap bitmap, boolean immediate) {
        this.callback = bannerItemImageCallback;
        this.view = view;
        this.bitmap = bitmap;
        this.immediate = immediate;
    }

    @Override
    public void run() {
        // The bitmap is set before the animation starts, so the fade shows the new image.
        view.setImageBitmap(bitmap);
        // the fade-in only plays when the loader reported false
        if (!immediate)
            view.startAnimation(AnimationUtils.loadAnimation(callback.adapter.activity, R.anim.fade_in));
    }
}
