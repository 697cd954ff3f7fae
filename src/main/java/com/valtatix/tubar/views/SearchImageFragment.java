/*
 * Reuses the base fragment's layout and image loading, but hides the progress view right after
 * inflation and supplies an ImageLoadCallback as the load listener.
 */
package com.valtatix.tubar.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtatix.tubar.manager.cache.ImageLoadListener;
import com.valtatix.tubar.model.ImageItem;

/**
 * Page of TouchPagerActivity2: the picture animates in once loaded, with no progress view.
 */
public class SearchImageFragment extends TouchImageFragment {

	public static SearchImageFragment newInstance(ImageItem item) {
		SearchImageFragment fragment = new SearchImageFragment();
		fragment.item = item;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		// The base onCreateView may already have started the load, but it took its listener from
		// the overridden createListener, so no ProgressHolder runs for this page.
		progressView.setVisibility(View.GONE);
		return root;
	}

	@Override
	ImageLoadListener createListener() {
		return new ImageLoadCallback(this);
	}
}
