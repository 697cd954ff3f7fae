package com.valtatix.tubar.views3;

import android.view.View;

class GuideOkClickListener implements View.OnClickListener {
	final BurnPicGuidActivity activity;

	GuideOkClickListener(BurnPicGuidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the first dialog, then loads the stored pictureList.
		activity.firstDialog.dismiss();
		activity.loadPictures(activity.pictureList);
	}
}
