/*
 * Enters the main screen without keeping the login: it stores false for the remember-login
 * preference, starts the main activity and finishes the login activity so back does not return to
 * it.
 */
package com.valtatix.tubar.views2;

import android.content.Intent;
import android.view.View;

import com.valtatix.tubar.manager.ManagerProvider;

class ForgetAndEnterListener implements View.OnClickListener
{
	final LoginActivity activity;

	ForgetAndEnterListener(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		ManagerProvider.getPrefsManager(this.activity.getApplicationContext()).setRememberLogin(false);
		this.activity.startActivity(new Intent(this.activity, MainActivity.class));
		this.activity.finish();
	}
}
