/*
 * Keeps one row's views so PicListAdapter.getView avoids repeated findViewById lookups.
 */
package com.valtatix.tubar.views3;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {

	ImageView checkIcon;
	ImageView icon;
	TextView titleView;
	LinearLayout container;
}
