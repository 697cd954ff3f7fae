/*
 * Two-button dialog whose buttons share one listener; the confirm button is told apart by
 * reference.
 */
package com.valtatix.tubar.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valtatix.tubar.R;

/**
 * Asks before leaving the app: confirm finishes the activity that opened it, cancel only closes
 * the dialog.
 */
public class ExitDialog extends Dialog implements View.OnClickListener {
	private final Activity activity;
	private Button confirmButton;

	public ExitDialog(Activity activity, int theme) {
		super(activity, theme);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_dialog);
		confirmButton = (Button) findViewById(R.id.exit_confirm_button);
		confirmButton.setOnClickListener(this);
		findViewById(R.id.exit_cancel_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Dismissing first closes the dialog whichever button was pressed, so no dialog window
		// stays attached to a finishing activity.
		dismiss();
		if (view == confirmButton) {
			activity.finish();
		}
	}
}
