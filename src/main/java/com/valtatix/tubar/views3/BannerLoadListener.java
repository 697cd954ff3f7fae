package com.valtatix.tubar.views3;

import com.valtatix.tubar.manager.callback.DataListener;

import java.util.ArrayList;

/**
 * Appends loaded posts to the banner adapter on the UI thread.
 */
class BannerLoadListener implements DataListener {

	/** The adapter. */
	final BannerAdapter adapter;

	/**
	 * Instantiates a new banner load listener.
	 * 
	 * @param bannerAdapter
	 *            the banner adapter
	 */
	BannerLoadListener(BannerAdapter bannerAdapter) {
		this.adapter = bannerAdapter;
	}

	/**
	 * loading stays true until the posted append runs on the adapter's handler.
	 */
	public void onSuccess(ArrayList posts, int total, boolean fresh) {
		adapter.handler.post(new AddBannerItemsTask(this, posts));
	}

	/**
	 * On error only the flag is cleared, so a later scroll can request again.
	 */
	public void onError(int code) {
		adapter.loading = false;
	}

	public void onStart() {
	}
}
