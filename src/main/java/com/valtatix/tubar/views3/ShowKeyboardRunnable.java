/*
 * Focuses the activity's phone input and asks InputMethodManager to show the soft keyboard for it.
 * SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
 */
package com.valtatix.tubar.views3;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {

	final PhoneVerificationActivity activity;

	ShowKeyboardRunnable(PhoneVerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.phoneInput.requestFocus();
		this.activity.phoneInput.setFocusable(true);
		InputMethodManager manager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(this.activity.phoneInput, InputMethodManager.SHOW_FORCED);
	}
}
