/*
 * Enters the main screen while keeping the login: it stores true for the remember-login
 * preference, then starts the main activity and finishes the login activity so it is left off the
 * back stack.
 */
package com.valtatix.tubar.views2;

import android.content.Intent;
import android.view.View;

import com.valtatix.tubar.manager.ManagerProvider;

class RememberAndEnterListener implements View.OnClickListener
{
	final LoginActivity activity;

	RememberAndEnterListener(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ManagerProvider.getPrefsManager(this.activity.getApplicationContext()).setRememberLogin(true);
		Intent intent = new Intent(this.activity, MainActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
