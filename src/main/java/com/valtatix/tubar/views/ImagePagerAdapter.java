/*
 * Supplies the gallery pager with one TouchImageFragment per entry of the activity's imageList,
 * reading the list and albumInfo from the activity on every call. Returning POSITION_NONE makes
 * every page rebuild on each data change, and each change also schedules a PageInfoRefreshTask 300
 * ms later. Pages being destroyed are released, and the current page's image view is handed to the
 * GalleryViewPager.
 */
package com.valtatix.tubar.views;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.touch.GalleryViewPager;

class ImagePagerAdapter extends FragmentStatePagerAdapter {
	final TouchPagerActivity activity;

	public ImagePagerAdapter(final TouchPagerActivity activity,
			FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The finally block ensures the superclass still removes the fragment even if the cast or
		// release throws.
		try {
			((TouchImageFragment) object).release();
		} catch (Exception e) {
		} finally {
			super.destroyItem(container, position, object);
		}
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, for example before LoadIntentTask has assigned
		// imageList.
		return this.activity.imageList != null ? this.activity.imageList.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {
		// Each page is built from its list entry and whatever albumInfo the activity holds at that
		// moment.
		return TouchImageFragment.newInstance((ImageItem) this.activity.imageList.get(position),
				this.activity.albumInfo);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager discard and recreate all pages on notifyDataSetChanged, so
		// appended items and a moved moreItem placeholder appear.
		return POSITION_NONE;
	}

	@Override
	public void notifyDataSetChanged() {
		// Skipped once the activity is destroyed, so no page update or delayed refresh starts
		// afterwards.
		if (!this.activity.destroyed) {
			super.notifyDataSetChanged();
			this.activity.handler.postDelayed(new PageInfoRefreshTask(this), 300);
		}
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		try {
			GalleryViewPager galleryViewPager = (GalleryViewPager) container;
			// A null object leaves currentView unchanged and skips the superclass call. A
			// container that is not a GalleryViewPager ends in the catch with nothing done.
			if (object != null) {
				galleryViewPager.currentView = ((TouchImageFragment) object)
						.getImageView();
				super.setPrimaryItem(container, position, object);
			}
		} catch (Exception e) {
		}
	}
}
