/*
 * Replaces the enlarge image with an error drawable on the fragment's handler. It sizes the view
 * to the default dimensions, hides the progress view and sets the error drawable.
 */
package com.valtatix.tubar.views2;

import android.view.View;
import android.widget.ImageView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.ResourceConstants;

class PlaceholderRunnable implements Runnable {

    final EnlargeThumbCallback owner;
    private final ImageView imageView;

    PlaceholderRunnable(EnlargeThumbCallback owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    public void run() {
        // The same default constant is used for both width and height, so the view is sized as a
        // square.
        owner.fragment.adjustImageSize(imageView,
                ResourceConstants.defaultImageSize,
                ResourceConstants.defaultImageSize);

        owner.fragment.progressView.setVisibility(View.GONE);
        imageView.setImageResource(R.drawable.enlarge_loading_error);

    }
}
