/*
 * Forwards confirm-button clicks to the owning dialog's confirmListener, read at each click, and
 * does nothing while it is null.
 */
package com.valtatix.tubar.views3;

import android.view.View;

class ButtonDialogClickListener implements View.OnClickListener {

	final ButtonDialog dialog;

	ButtonDialogClickListener(final ButtonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.confirmListener != null) {
			dialog.confirmListener.onClick(v);
		}
	}
}
