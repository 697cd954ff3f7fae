/*
 * Click listener that only dismisses the UpdateDialog it holds; UpdateDialog attaches it to its
 * cancel button.
 */
package com.valtatix.tubar.views;

import android.view.View;

class DismissClick implements View.OnClickListener {
	final UpdateDialog dialog;

	DismissClick(final UpdateDialog updateDialog) {
		this.dialog = updateDialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
	}
}
