/*
 * Caches one feed row's child views: album rows fill the list, thumbnail, text and follow fields,
 * ad rows only the two ad fields.
 */
package com.valtatix.tubar.views2;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatix.tubar.common.HorizontalListView;

public class FeedViewHolder {
	public HorizontalListView listView;
	public ImageView thumbView;
	public TextView descView;
	public TextView titleView;
	public TextView timeView;
	public ImageView adImageView;
	Button followButton;
	Button adButton;

	public FeedViewHolder() {
	}
}
