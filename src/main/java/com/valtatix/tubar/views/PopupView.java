/*
 * A dialog in the dialog style that inflates the help layout in onCreate and wires its close
 * button to a DismissClickListener for this dialog.
 */
package com.valtatix.tubar.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.valtatix.tubar.R;

/**
 * Help popup of the login screen; its close button or a touch outside dismisses it.
 */
public class PopupView extends Dialog {

	public PopupView(Activity activity) {
		super(activity, R.style.dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_popup_help);
		setCanceledOnTouchOutside(true);
		// findViewById finds the button only after setContentView, so this step must follow it.
		findViewById(R.id.popup_close).setOnClickListener(new DismissClickListener(this));
	}
}
