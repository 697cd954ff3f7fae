package com.valtatix.tubar.views3;

import android.view.View;

class GuideRetryClickListener implements View.OnClickListener {
	final BurnPicGuidActivity activity;

	GuideRetryClickListener(BurnPicGuidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the guide retry dialog and requests the guide again.
		activity.guideRetryDialog.dismiss();
		activity.requestGuide();
	}
}
