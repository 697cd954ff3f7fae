/*
 * Close button of OfflineTubaActivity; finishing the activity is its only effect.
 */
package com.valtatix.tubar.views3;

import android.view.View;

class OfflineTubaCloseClick implements View.OnClickListener {

	final OfflineTubaActivity activity;

	OfflineTubaCloseClick(OfflineTubaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
