/*
 * Reuses the tuba grid adapter for the collection picker. It passes null as the adapter's second
 * argument, so the cells come only from the list given to setCollections.
 */
package com.valtatix.tubar.views;

import android.app.Activity;

import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.views2.TuBaGridAdapter;

import java.util.ArrayList;

/**
 * Grid of the collection picker: the tuba grid, one cell per tuba with its cover and title.
 */
class CollectionAdapter extends TuBaGridAdapter {

	CollectionAdapter(Activity activity, ImageLoader cache) {
		super(activity, null, cache);
	}

	void setCollections(ArrayList collections) {
		setItems(collections);
	}
}
