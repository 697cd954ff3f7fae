/*
 * Caches the child views of one list_item_tuba row for reuse by TubaListAdapter.getView.
 */
package com.valtatix.tubar.views2;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TubaViewHolder {
   RelativeLayout container;
   ImageView icon;
   TextView titleView;
   TextView countView;
   TextView likesView;
}
