/*
 * A Dialog styled with R.style.dialog whose layout holds one confirm button. Clicks on that button
 * go through ButtonDialogClickListener, which reads confirmListener at click time, so the listener
 * may be set before or after onCreate.
 */
package com.valtatix.tubar.views3;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valtatix.tubar.R;

public class ButtonDialog extends Dialog {

	private Button confirmButton;
	View.OnClickListener confirmListener;

	public ButtonDialog(Activity ctx) {
		super(ctx, R.style.dialog);
	}

	public void setConfirmListener(View.OnClickListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.button_dialog);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(new ButtonDialogClickListener(this));
	}
}
