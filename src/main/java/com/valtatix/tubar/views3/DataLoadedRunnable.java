/*
 * Applies a guide data load posted through the activity's handler: a non-empty list becomes
 * pictureList and goes to loadPictures, while null or empty shows the guide retry dialog unless
 * the activity is finishing.
 */
package com.valtatix.tubar.views3;

import java.util.ArrayList;

class DataLoadedRunnable implements Runnable {
	private final ArrayList list;
	final DataLoadListener listener;

	DataLoadedRunnable(DataLoadListener listener, ArrayList list) {
		this.listener = listener;
		this.list = list;
	}

	@Override
	public void run() {
		if (list != null && list.size() > 0) {
			listener.activity.pictureList = list;
			listener.activity.loadPictures(list);
		} else if (!listener.activity.isFinishing()) {
			listener.activity.guideRetryDialog.show();
		}
	}
}
