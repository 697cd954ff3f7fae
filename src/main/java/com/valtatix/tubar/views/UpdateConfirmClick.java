/*
 * Confirm-button listener for UpdateDialog. It dismisses the dialog, then passes the stored update
 * object to the callback if both are set.
 */
package com.valtatix.tubar.views;

import android.view.View;

class UpdateConfirmClick implements View.OnClickListener {
	final UpdateDialog dialog;

	UpdateConfirmClick(final UpdateDialog updateDialog) {
		this.dialog = updateDialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
		// Nothing is reported if showUpdate stored no update object or no callback was set.
		if (this.dialog.callback != null && this.dialog.updateInfo != null) {
			this.dialog.callback.onUpdateConfirmed(this.dialog.updateInfo);
		}
	}
}
