/*
 * Holds a photo list row's title, icon and click container so getView can skip repeated
 * findViewById calls.
 */
package com.valtatix.tubar.views2;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
    TextView title;
    ImageView icon;
    RelativeLayout container;
}
