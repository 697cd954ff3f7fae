/*
 * Opens OfflineTubaActivity, passing the dialog to its start method, and then finishes the dialog.
 */
package com.valtatix.tubar.views3;

import android.view.View;

class OfflineTubaOpenClick implements View.OnClickListener {
	final OfflineDialog dialog;

	OfflineTubaOpenClick(OfflineDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		OfflineTubaActivity.start(dialog);
		this.dialog.finish();
	}
}
