/*
 * Click handler for LoginActivity's QQ button. It shows the activity's loading state, then hands
 * QQ login to the share manager with a LoginCallback bound to the same activity.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.manager.ManagerProvider;

class QqLoginClickListener implements View.OnClickListener
{
	final LoginActivity activity;

	QqLoginClickListener(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.showLoading();
		// Starts the QQ login; true makes LoginSuccessRunnable bind and track the QQ type.
		ManagerProvider.getShareManager(this.activity.getApplicationContext())
				.loginWithQq(this.activity, new LoginCallback(this.activity, true));
	}
}
