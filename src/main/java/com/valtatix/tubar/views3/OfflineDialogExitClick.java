/*
 * Exit handler for OfflineDialog; it finishes the dialog and starts nothing else.
 */
package com.valtatix.tubar.views3;

import android.view.View;

class OfflineDialogExitClick implements View.OnClickListener {

	final OfflineDialog dialog;

	OfflineDialogExitClick(OfflineDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.finish();
	}
}
