/*
 * Receives one row's banner strip events. Offset changes are stored in the row adapter's
 * scrollPositions under the row position, so getView can restore them. Selection changes post an
 * UpdateIndexTextTask that updates the row's description.
 */
package com.valtatix.tubar.views3;

import android.widget.TextView;

import com.valtatix.tubar.common.PositionCallback;

import java.util.ArrayList;

class PositionChangeListener implements PositionCallback {
	final TubaListAdapter adapter;
	private final int position;
	private final ArrayList posts;
	private final TextView titleView;


	PositionChangeListener(TubaListAdapter adapter, int position, ArrayList posts,
			TextView titleView) {
		this.adapter = adapter;
        this.position = position;
		this.posts = posts;
        this.titleView = titleView;
	}

	public void onOffsetChanged(int offset) {
		adapter.scrollPositions.put(position, offset);
	}

	public void onItemSelected(int index) {
       adapter.handler.post(new UpdateIndexTextTask(this, posts, index, position, titleView));
	}
}
