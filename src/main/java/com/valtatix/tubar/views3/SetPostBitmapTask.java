/*
 * Sets a loaded album cover on its view when the TubaListAdapter handler runs it after
 * PostImageCallback posts it. No animation is played.
 */
package com.valtatix.tubar.views3;

import android.graphics.Bitmap;
import android.widget.ImageView;

class SetPostBitmapTask implements Runnable {
	final PostImageCallback callback;
    private final ImageView view;
    private final Bitmap bitmap;


    SetPostBitmapTask(PostImageCallback postImageCallback, ImageView view,
                      Bitmap bitmap) {
        this.callback = postImageCallback;
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        view.setImageBitmap(bitmap);

    }
}
