/*
 * Dismiss handler for OfflineDialog; finishing the dialog is its only effect, and no download
 * starts.
 */
package com.valtatix.tubar.views3;

import android.view.View;

class OfflineDialogDismissClick implements View.OnClickListener {

	final OfflineDialog dialog;

	OfflineDialogDismissClick(OfflineDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.finish();
	}
}
