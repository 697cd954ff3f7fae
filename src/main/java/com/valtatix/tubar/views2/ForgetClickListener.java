/*
 * Click handler that shows LoginActivity's popupView unless it is missing or already showing.
 */
package com.valtatix.tubar.views2;

import android.view.View;

/**
 * "Forgot password": accounts are Sina/QQ logins, so the tap opens the same help popup as the
 * help icon.
 */
class ForgetClickListener implements View.OnClickListener {
	final LoginActivity activity;

	ForgetClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The null check covers a popup not yet created, and isShowing prevents a second show on a
		// repeated tap.
		if (this.activity.popupView != null && !this.activity.popupView.isShowing()) {
			this.activity.popupView.show();
		}
	}
}
