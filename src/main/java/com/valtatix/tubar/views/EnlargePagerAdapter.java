/*
 * Feeds the enlarge pager one EnlargeFragment per entry of the activity's items list, each built
 * with the activity's album, and rebuilds every page on each data change. Every refresh that runs
 * also schedules a NotifyDelayedRunnable on the activity's handler 300 ms later.
 */
package com.valtatix.tubar.views;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

class EnlargePagerAdapter extends FragmentStatePagerAdapter {
	final EnlargeActivity activity;
	public EnlargePagerAdapter(final EnlargeActivity activity, final FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Fragments are released before the superclass removes them, and any exception from either
        // step is caught and dropped so it does not reach the pager.
        try {
            if (object instanceof EnlargeFragment) {
                ((EnlargeFragment) object).release();
            } else if (object instanceof ADFragment) {
                ((ADFragment) object).release();
            }
            super.destroyItem(container, position, object);
        } catch (final Exception e) {

        }
    }

	@Override
	public int getCount() {
		return activity.items != null ? activity.items.size() : 0;
	}

	@Override
	public Fragment getItem(final int position) {
		return EnlargeFragment.newInstance(activity.items.get(position),
				activity.album);
	}

	@Override
	public int getItemPosition(final Object object) {
		// Causes adapter to reload views
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public void notifyDataSetChanged() {
		// While the activity is in the background, both the refresh and the delayed position
		// notify are skipped.
		if (!activity.inBackground) {
			super.notifyDataSetChanged();
			activity.handler.postDelayed(new NotifyDelayedRunnable(this), 300);
		}
	}
}
