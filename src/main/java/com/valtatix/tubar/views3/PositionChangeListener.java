package com.valtatix.tubar.views3;

import android.widget.TextView;

import com.valtatix.tubar.common.PositionCallback;

import java.util.ArrayList;

/**
 * Per-row callback from the banner list. It saves the row's scroll offset and updates the
 * description for the current post.
 */
class PositionChangeListener implements PositionCallback {
	final TubaListAdapter adapter;
	private final int position;
	private final ArrayList posts;
	private final TextView titleView;


	PositionChangeListener(TubaListAdapter tubalistadapter, int i, ArrayList arraylist,
			TextView textview) {
		this.adapter = tubalistadapter;
        position = i;
		this.posts = arraylist;
        titleView = textview;
	}

	/**
	 * getView reads this offset back when the row is bound again.
	 */
	public void onOffsetChanged(int i) {
		adapter.scrollPositions.put(position, i);
	}

	public void onItemSelected(int i) {
       adapter.handler.post(new UpdateIndexTextTask(this, posts, i, position, titleView));
	}
}
