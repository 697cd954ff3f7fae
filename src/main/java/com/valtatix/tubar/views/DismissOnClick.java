package com.valtatix.tubar.views;

import android.view.View;

class DismissOnClick implements View.OnClickListener {
	final ConfirmDialog dialog;

	DismissOnClick(final ConfirmDialog confirmDialog) {
		this.dialog = confirmDialog;
	}

	@Override
	public void onClick(View view) {
		// Only dismisses; the dialog's callback is not called here.
		this.dialog.dismiss();
	}
}
