/*
 * Per-cell view cache that ImageGridAdapter stores as the cell's tag, so a recycled cell reuses
 * its container, thumbnail and GIF badge views instead of looking them up again.
 */
package com.valtatix.tubar.wxapi;

import android.widget.ImageView;
import android.widget.RelativeLayout;

public class GridViewHolder {

    final ImageGridAdapter adapter;

    public GridViewHolder(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    public RelativeLayout container;
    public ImageView thumbView;
    public ImageView gifBadge;
}
