/*
 * Dialog that shows a single message in its layout's message view, taken from a string resource or
 * a plain string depending on which constructor was used.
 */
package com.valtatix.tubar.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.valtatix.tubar.R;

public class MessageDialog extends Dialog {
	private TextView messageView;
	/**
	 * -1 means no resource id was given, so onCreate falls back to messageText; the string
	 * constructor leaves it at -1.
	 */
	private int messageResId = -1;
	private String messageText;

	public MessageDialog(Activity activity, int messageResId) {
		super(activity, R.style.dialog);
		this.messageResId = messageResId;
	}

	public MessageDialog(Activity activity, String messageText) {
		super(activity, R.style.dialog);
		this.messageText = messageText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_dialog_loading);
		this.messageView = (TextView) findViewById(R.id.message);
		// setText(int) resolves a string resource id, so the two sources need separate calls.
		if (this.messageResId != -1){
			this.messageView.setText(this.messageResId);
		} else {
			this.messageView.setText(this.messageText);
		}
	}
}
