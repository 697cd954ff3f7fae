/*
 * Bundles the three text views and the image of a row; it has no logic of its own.
 */
package com.valtatix.tubar.views2;

import android.widget.ImageView;
import android.widget.TextView;

/** Views of one WallAdapter row. */
class WallItemHolder {
    TextView numText;
    TextView progressText;
    TextView sizeText;
    ImageView image;
}
