/*
 * Click handler that cancels the confirm dialog it was built with; unlike the confirm handler, it
 * calls no callback itself.
 */
package com.valtatix.tubar.views;

import android.view.View;

class CancelOnClick implements View.OnClickListener {
	final ConfirmDialog dialog;

	CancelOnClick(final ConfirmDialog confirmDialog) {
		this.dialog = confirmDialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.cancel();
	}
}
