/*
 * Caches the title text and image views of one section title row, kept as the row view's tag.
 */
package com.valtatix.tubar.views3;

import android.widget.ImageView;
import android.widget.TextView;

class TextRowHolder{
    TextView titleView;
    ImageView imageView;
}
