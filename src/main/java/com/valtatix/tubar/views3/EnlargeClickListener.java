package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.views.EnlargeActivity;

/**
 * Opens the enlarged view of a banner image.
 */
class EnlargeClickListener implements View.OnClickListener {

	/** The adapter. */
	final BannerAdapter adapter;

	/** The index. */
	private final int position;

	/**
	 * Instantiates a new enlarge click listener.
	 * 
	 * @param bannerAdapter
	 *            the banner adapter
	 * @param position
	 *            the position of the clicked image
	 */
	EnlargeClickListener(BannerAdapter bannerAdapter, int position) {
		this.adapter = bannerAdapter;
        this.position = position;
	}

	/**
	 * The full post list is handed to the app before launch. position picks the starting image in
	 * that same list.
	 */
	public  void onClick(View view) {
		((TuBarApp) adapter.activity.getApplication()).setImageList(adapter.items);
		EnlargeActivity.launch(adapter.activity, position, null, adapter.tuba, null, false);

	}
}
