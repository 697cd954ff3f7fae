/*
 * Supplies the two guide pages: position 0 is a new BurnGuideStartFragment, and position 1 is a
 * BurnGuideRuleFragment built from the activity's ruleTag. Returning POSITION_NONE makes every
 * notifyDataSetChanged drop and recreate the pages, so a changed ruleTag reaches a fresh rule
 * fragment.
 */
package com.valtatix.tubar.views3;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

class GuidePagerAdapter extends FragmentStatePagerAdapter {

	final BurnPicGuidActivity activity;

	public GuidePagerAdapter(BurnPicGuidActivity activity,
			FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		return (position == 0) ? BurnGuideStartFragment.newInstance()
				: BurnGuideRuleFragment.newInstance(activity.ruleTag);
	}
}
