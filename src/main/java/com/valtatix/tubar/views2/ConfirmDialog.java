/*
 * A styled dialog with a message, a confirm button and a cancel button. Both buttons start out
 * closing the dialog through onClick, and setOnConfirmListener replaces only the confirm button's
 * handler.
 */
package com.valtatix.tubar.views2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valtatix.tubar.R;

/**
 * Two-button question dialog: confirm runs the listener given to setOnConfirmListener,
 * cancel closes. The views exist from construction on, so the listener may be set after show().
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
	private final Button okButton;

	public ConfirmDialog(Activity activity, String message) {
		super(activity, R.style.dialog);
		setContentView(R.layout.confirm_dialog);
		((TextView) findViewById(R.id.confirm_dialog_message)).setText(message);
		// Kept in a field so the four-argument constructor and setOnConfirmListener can reach the
		// confirm button.
		this.okButton = (Button) findViewById(R.id.view_progress_button);
		this.okButton.setOnClickListener(this);
		findViewById(R.id.view_cancel_button).setOnClickListener(this);
	}

	/**
	 * Chains to the two-argument constructor first, so both buttons exist before their texts are
	 * replaced.
	 */
	public ConfirmDialog(Activity activity, String message, String confirm, String cancel) {
		this(activity, message);
		this.okButton.setText(confirm);
		((Button) findViewById(R.id.view_cancel_button)).setText(cancel);
	}

	/**
	 * Replaces the close-on-click handler, so the given listener must call dismiss itself if the
	 * dialog should close.
	 */
	public void setOnConfirmListener(View.OnClickListener listener) {
		this.okButton.setOnClickListener(listener);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
