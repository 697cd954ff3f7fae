/*
 * Click handler for a confirm dialog's accept button. It reads the dialog's callback field at
 * click time, so that callback must be set before the user can click.
 */
package com.valtatix.tubar.views;

import android.view.View;

class ConfirmOnClick implements View.OnClickListener {
	final ConfirmDialog dialog;

	ConfirmOnClick(final ConfirmDialog confirmDialog) {
		this.dialog = confirmDialog;
	}

	@Override
	public void onClick(View view) {
		// Closes the dialog, then tells its callback of the confirmation.
		this.dialog.dismiss();
		this.dialog.callback.onConfirm();
	}
}
