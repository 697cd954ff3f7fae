/*
 * Flips the activity's isFirstState flag on each tap and refreshes the login image;
 * LoginSuccessRunnable reads the flag to decide whether to bind the account.
 */
package com.valtatix.tubar.views2;

import android.view.View;

class TogglePasswordListener implements View.OnClickListener
{
	final LoginActivity activity;

	TogglePasswordListener(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.isFirstState = (!this.activity.isFirstState);
		this.activity.updateLoginImage();
	}
}
