/*
 * Runnable that puts a decoded bitmap into an ImageView with center-crop scaling. It optionally
 * recycles what the view held first and fades the image in when the load was not immediate. The
 * fade animation is loaded through the callback adapter's activity.
 */
package com.valtatix.tubar.views3;

import android.graphics.Bitmap;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.util.BitmapUtils;

/**
 * Applies a loaded bitmap to its view on the handler's thread.
 */
class ThumbnailShowRunnable implements Runnable
{
    final ImageLoadCallback callback;

    private final boolean keepOld;
    private final ImageView imageView;
    private final Bitmap bitmap;
    private final boolean immediately;

    ThumbnailShowRunnable(ImageLoadCallback callback, boolean keepOld,
                       final ImageView imageView, final Bitmap bitmap, final boolean immediately)
    {
        this.callback = callback;
        this.keepOld = keepOld;
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.immediately = immediately;
    }

    @Override
    public void run() {
        // The old image is cleared first unless the bitmap came from the system cache.
        if (!keepOld)
        {
            BitmapUtils.recycle(imageView);
        }
        imageView.setImageBitmap(bitmap);
        // The scale type is set on every run, so a reused view ends up cropped whatever it was set
        // to before.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The fade-in plays only when the loader reports the image as not immediate.
        if (!immediately) {
            imageView.startAnimation(AnimationUtils.loadAnimation(callback.adapter.activity, R.anim.fade_in));
        }
    }
}
