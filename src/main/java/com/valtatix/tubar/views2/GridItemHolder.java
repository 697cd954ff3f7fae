/*
 * Holder kept with a grid row so its views need no lookup on reuse; fields ending in the same
 * digit belong to the same cell.
 */
package com.valtatix.tubar.views2;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/** Views of one ImageGridAdapter row: three picture cells, each with logo, QQ and GIF badges. */
class GridItemHolder {
    RelativeLayout container1, container2, container3;
    ImageView image1, image2, image3;
    ImageView logo1, logo2, logo3;
    ImageView qqIcon1, qqIcon2, qqIcon3;
    ImageView gifIcon1, gifIcon2, gifIcon3;
}
