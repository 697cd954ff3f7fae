/*
 * Cancel handler for OfflineDialog; it only finishes the dialog and starts no download.
 */
package com.valtatix.tubar.views3;

import android.view.View;

class OfflineDialogCancelClick implements View.OnClickListener {

	final OfflineDialog dialog;

	OfflineDialogCancelClick(OfflineDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.finish();
	}
}
