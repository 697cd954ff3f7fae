/*
 * Caches the image, container and comment-count views of one three-cell grid row, kept as the row
 * view's tag.
 */
package com.valtatix.tubar.views3;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class GridRowHolder {
    ImageView image1, image2, image3;
    FrameLayout container1, container2, container3;
    TextView count1, count2, count3;
}
