/*
 * Keeps a grid cell's title and image views in the cell's tag, so reused cells skip lookups.
 */
package com.valtatix.tubar.views2;

import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder {
    TextView titleView;
    ImageView imageView;
}
