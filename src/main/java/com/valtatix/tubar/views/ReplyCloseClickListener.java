/*
 * Restores the action views and hides the reply views directly through the activity's fields. It
 * then asks the input method service to hide the soft keyboard.
 */
package com.valtatix.tubar.views;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Closes the reply input. The action bar returns, the reply box and panel hide, and the keyboard
 * is dismissed.
 */
class ReplyCloseClickListener implements View.OnClickListener {
	final EnlargeActivity activity;

	ReplyCloseClickListener(final EnlargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.actionLayout.setVisibility(View.VISIBLE);
		activity.actionText.setVisibility(View.VISIBLE);
		activity.replyBox.setVisibility(View.GONE);
		activity.replyPanel.setVisibility(View.GONE);
		// The service is fetched on every click. A flags value of 0 asks hideSoftInputFromWindow
		// to hide the keyboard with no conditions.
		final InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when some view has focus, because the window token comes
		// from that view.
		if (activity.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
					0);
		}
	}
}
