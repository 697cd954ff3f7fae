/*
 * Swaps the enlarge screen's action bar for the reply box by reaching directly into the activity's
 * package-visible fields.
 */
package com.valtatix.tubar.views;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens the comment input: the action bar hides, the cancel box shows and the keyboard comes up.
 * ReplyCloseClickListener undoes it.
 */
class CommentBarClickListener implements View.OnClickListener {
	final EnlargeActivity activity;

	CommentBarClickListener(final EnlargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.actionLayout.setVisibility(View.GONE);
		activity.actionText.setVisibility(View.GONE);
		activity.replyBox.setVisibility(View.VISIBLE);
		activity.showKeyboardOnPan();
		// The edit field takes focus before the keyboard is requested, because showSoftInput is
		// asked for that field; in the other order the keyboard may not appear.
		activity.inputEdit.requestFocus();
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(activity.inputEdit, InputMethodManager.SHOW_IMPLICIT);
	}
}
