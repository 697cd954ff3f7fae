/*
 * Receives a page of pictures or an error code from the data layer, stores it and posts itself to
 * the activity's handler, so run applies the result on that handler's thread. run merges the page
 * into the activity's items list, takes maxId and sinceId from the two ends of the merged list,
 * and hands the list to the adapter. It then ends the header or footer refresh and reports any
 * error code through ManagerProvider.
 */
package com.valtatix.tubar.views;

import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.callback.DataListener;
import com.valtatix.tubar.model.ImageItem;

import java.util.ArrayList;

/**
 * Result of one page load of MyTubaActivity, applied on the activity's handler: load-more appends
 * older pictures, a refresh puts newer ones in front.
 */
class MyTubaLoadCallback implements DataListener, Runnable {
	final MyTubaActivity activity;
	private final boolean loadMore;
	/**
	 * The latest page delivered. onError leaves it as it is, so a run after an earlier success
	 * removes that same page and adds it again.
	 */
	private ArrayList result;
	private ArrayList shown;
	/**
	 * -1 means no error. onSuccess resets it, so a success that follows a failed attempt reports
	 * nothing.
	 */
	private int errorCode = -1;

	MyTubaLoadCallback(MyTubaActivity activity, boolean loadMore) {
		this.activity = activity;
		this.loadMore = loadMore;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onError(int code) {
		errorCode = code;
		activity.handler.post(this);
	}

	@Override
	public void onSuccess(ArrayList items, int total, boolean fresh) {
		result = items;
		errorCode = -1;
		activity.handler.post(this);
	}

	@Override
	public void run() {
		if (result != null && result.size() > 0) {
			// a cached page may arrive before the fresh one with the same pictures: the page shown
			// before is dropped (removeAll matches the very same items, not equal ids)
			if (shown != null) {
				activity.items.removeAll(shown);
			}
			shown = result;
			if (loadMore) {
				activity.items.addAll(result);
			} else {
				activity.items.addAll(0, result);
			}
			// Both ends are read after the merge: with items [a,b] and a refresh page [c], the
			// list becomes [c,a,b], so maxId is c and sinceId is b.
			activity.maxId = (ImageItem) activity.items.get(0);
			activity.sinceId = (ImageItem) activity.items.get(activity.items.size() - 1);
			activity.adapter.setItems(activity.items);
		}
		if (loadMore) {
			// an empty page ends loading more; a failed one may be retried
			activity.refreshView.onFooterRefreshComplete(errorCode != -1 || (result != null && result.size() > 0));
		} else {
			activity.refreshView.onHeaderRefreshComplete();
		}
		if (errorCode != -1) {
			ManagerProvider.handleErrorCode(activity.getApplicationContext(), errorCode);
		}
	}
}
