package com.valtatix.tubar.views3;

import android.view.View;

class GuideOkClickListener implements View.OnClickListener {
	final BurnPicGuidActivity activity;

	GuideOkClickListener(BurnPicGuidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the download retry dialog, then loads the stored pictureList.
		activity.downloadRetryDialog.dismiss();
		activity.loadPictures(activity.pictureList);
	}
}
