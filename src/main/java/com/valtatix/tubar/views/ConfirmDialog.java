/*
 * A themed two-button dialog that inflates confirm_dialog in onCreate and hands itself to
 * ConfirmOnClick and CancelOnClick, so those listeners can reach the ConfirmListener held in the
 * package-visible callback field.
 */
package com.valtatix.tubar.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;

import com.valtatix.tubar.R;
import com.valtatix.tubar.manager.service.ConfirmListener;

public class ConfirmDialog extends Dialog {
	/**
	 * This field is package-private so the click listeners can read it through the dialog they
	 * were given.
	 */
	ConfirmListener callback;
	private Button cancelButton;
	private Button okButton;

	public ConfirmDialog(Activity activity, ConfirmListener dialogCallback) {
		super(activity, R.style.dialog);
		this.callback = dialogCallback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_dialog);
		// The buttons exist only after setContentView, so these lookups have to follow it.
		this.okButton = (Button) findViewById(R.id.view_progress_button);
		this.cancelButton = (Button) findViewById(R.id.view_cancel_button);
		// The ok button's listener dismisses and confirms to the callback; cancel uses CancelOnClick.
		this.okButton.setOnClickListener(new ConfirmOnClick(this));
		this.cancelButton.setOnClickListener(new CancelOnClick(this));
	}
}
