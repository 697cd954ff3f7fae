/*
 * Sets a loaded ad image on its view when the TubaListAdapter handler runs it after
 * BannerImageCallback posts it. Unlike FadeInBitmapTask, it plays no animation.
 */
package com.valtatix.tubar.views3;

import android.graphics.Bitmap;
import android.widget.ImageView;

class SetBannerBitmapTask implements Runnable {
    final BannerImageCallback callback;
    private final ImageView view;
    private final Bitmap bitmap;


    SetBannerBitmapTask(BannerImageCallback bannerImageCallback, ImageView view,
                        Bitmap bitmap) {
        this.callback = bannerImageCallback;
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        view.setImageBitmap(bitmap);

    }
}
