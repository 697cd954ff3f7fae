/*
 * Keeps the activity's title in step with the guide pager: page 0 shows a fixed title string, and
 * any other page shows activity.ruleTitle. Scroll callbacks are ignored.
 */
package com.valtatix.tubar.views3;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	

	final BurnPicGuidActivity activity;

	GuidePageChangeListener(BurnPicGuidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			activity.titleText.setText("游戏规则");
		} else {
			activity.titleText.setText(activity.ruleTitle);
		}
	}
}
