package com.valtatix.tubar.views3;

import android.view.View;

class GuideRetryClickListener implements View.OnClickListener {
	final BurnPicGuidActivity activity;

	GuideRetryClickListener(BurnPicGuidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the second dialog and requests the guide again.
		activity.secondDialog.dismiss();
		activity.requestGuide();
	}
}
