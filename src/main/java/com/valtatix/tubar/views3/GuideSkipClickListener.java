/*
 * Marks the guide as skipped in the sync manager, then finishes the activity, so the skip is
 * recorded before the screen closes.
 */
package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.manager.ManagerProvider;

class GuideSkipClickListener implements View.OnClickListener {
	final BurnPicGuidActivity activity;

	GuideSkipClickListener(BurnPicGuidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ManagerProvider.getSyncManager(activity.getApplicationContext()).setGuideSkipped();
		activity.finish();
	}
}
