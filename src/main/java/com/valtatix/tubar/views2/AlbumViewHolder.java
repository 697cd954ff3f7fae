/*
 * Holds one album cell's four views, kept in the cell's tag so reused cells skip view lookups.
 */
package com.valtatix.tubar.views2;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder {
    ImageView imageView;
    TextView titleView;
    TextView countView;
    TextView viewersView;
}
