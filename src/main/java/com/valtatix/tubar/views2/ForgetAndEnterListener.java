package com.valtatix.tubar.views2;

import android.content.Intent;
import android.view.View;

import com.valtatix.tubar.manager.ManagerProvider;

class ForgetAndEnterListener implements View.OnClickListener
{
	final LoginActivity activity;

	ForgetAndEnterListener(LoginActivity paramLoginActivity)
	{
		this.activity = paramLoginActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		// Stores remember-login as false, then opens MainActivity.
		ManagerProvider.getNetworkManager(this.activity.getApplicationContext()).setRememberLogin(false);
		Intent localIntent = new Intent(this.activity, MainActivity.class);
		this.activity.startActivity(localIntent);
		// Finishing removes the login screen, so Back does not return to it.
		this.activity.finish();
	}
}
