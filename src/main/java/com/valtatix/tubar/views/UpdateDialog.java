/*
 * Dialog for an offered update. showUpdate displays it and fills in the title, message and size;
 * both buttons dismiss it, and confirm also passes the stored update object to the UpdateCallback
 * set through setCallback.
 */
package com.valtatix.tubar.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.manager.callback.UpdateCallback;
import com.umeng.update.f;

public class UpdateDialog extends Dialog {
	/**
	 * Package-private so UpdateConfirmClick can read it along with updateInfo.
	 */
	UpdateCallback callback;
	private Button cancelButton;
	private Button confirmButton;
	private TextView messageView;
	private TextView sizeView;
	private TextView titleView;
	f updateInfo;

	public UpdateDialog(Activity activity, int theme) {
		super(activity, theme);
	}

	public void setCallback(final UpdateCallback callback) {
		this.callback = callback;
	}

	public void showUpdate(String title, String info, String size,
			final f updateInfo) {
		try {
			// show() runs first because on the first call it triggers onCreate, which looks up the
			// text views used below.
			show();
			this.updateInfo = updateInfo;
			this.titleView.setText(String.valueOf(title));
			this.messageView.setText(String.valueOf(info));
			// size is parsed as an integer and divided by 1024 with integer division, e.g. "5120"
			// shows "5k" and "1000" shows "0k". A non-numeric size throws into the catch, and the
			// size text is not changed.
			this.sizeView.setText(Integer.valueOf(size).intValue() / 1024 + "k");
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umeng_osp_download_dialog);
		this.confirmButton = (Button) findViewById(R.id.force_update_yes_button);
		this.cancelButton = (Button) findViewById(R.id.cancel_button);
		this.titleView = (TextView) findViewById(R.id.view_progress_infotext);
		this.messageView = (TextView) findViewById(R.id.view_progress_text);
		this.sizeView = (TextView) findViewById(R.id.view_progress_bar);
		// Both listeners hold this dialog, and only the confirm one reports to the callback.
		this.confirmButton.setOnClickListener(new UpdateConfirmClick(this));
		this.cancelButton.setOnClickListener(new DismissClick(this));
	}
}
