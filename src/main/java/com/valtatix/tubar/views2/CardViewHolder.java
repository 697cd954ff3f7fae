/*
 * Caches the child views of one list_item_album row, so TubaCardAdapter.getView can reuse a
 * recycled row without calling findViewById again.
 */
package com.valtatix.tubar.views2;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CardViewHolder {
   RelativeLayout container;
   ImageView icon;
   TextView titleView;
   TextView countView;
   TextView likesView;
   TextView openButton;
   TextView deleteButton;
   RelativeLayout actionBar;
}
