/*
 * Only afterTextChanged acts: after each edit it overwrites the activity's inputText with the
 * whole current text, so the field mirrors the box.
 */
package com.valtatix.tubar.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the activity's copy of the comment being typed.
 */
class ReplyTextWatcher implements TextWatcher {
	final EnlargeActivity activity;

	ReplyTextWatcher(final EnlargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.inputText = s.toString();
	}
}
