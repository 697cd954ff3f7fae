/*
 * Starts the Sina login. It shows the loading indicator first, then asks the share manager to log
 * in with a callback marked as not QQ. One of the result runnables hides the indicator later.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.manager.ManagerProvider;

class LoginClickListener implements View.OnClickListener
{
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.showLoading();
		ManagerProvider.getShareManager(this.activity.getApplicationContext())
				.loginWithSina(this.activity, new LoginCallback(activity, false));
	}
}
