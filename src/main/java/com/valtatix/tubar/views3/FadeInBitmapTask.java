package com.valtatix.tubar.views3;

import android.graphics.Bitmap;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.valtatix.tubar.R;

/**
 * The bitmap is set before the animation starts, so the fade shows the new image rather than the
 * placeholder.
 */
class FadeInBitmapTask implements Runnable {
    final BannerItemImageCallback callback;
    private final ImageView view;
    private final Bitmap bitmap;
    private final boolean animate;

    FadeInBitmapTask(BannerItemImageCallback bannerItemImageCallback, ImageView view,
                     Bitmap bitmap, boolean animate) {
        this.callback = bannerItemImageCallback;
        this.view = view;
        this.bitmap = bitmap;
        this.animate = animate;
    }

    @Override
    public void run() {
        view.setImageBitmap(bitmap);
        // the fade-in only plays when the loader reported false
        if (!animate)
            view.startAnimation(AnimationUtils.loadAnimation(callback.adapter.activity, R.anim.fade_in));
    }
}
