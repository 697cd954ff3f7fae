/*
 * Finishes a successful login on the activity's handler. It hides the loading indicator and binds
 * the account type only when the activity's isFirstState flag is set. It then records a QQ or Sina
 * login event, opens the main activity and closes the login screen.
 */
package com.valtatix.tubar.views2;

import android.content.Intent;

import com.valtatix.tubar.manager.request.EventTracker;
import com.valtatix.tubar.util.AppStrings;

class LoginSuccessRunnable implements Runnable
{
	final LoginCallback owner;

	LoginSuccessRunnable(LoginCallback owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		this.owner.activity.hideLoading();
		// isFirstState is flipped by TogglePasswordListener, so that toggle decides whether a bind
		// happens.
		if (this.owner.activity.isFirstState)
		{
			if (this.owner.qqLogin)
			{
				// The QQ login also passes an empty string.
				this.owner.activity.userManager.bindAccount(AppStrings.getQqType(), "");
			} 
			else
			{
				this.owner.activity.userManager.bindAccount(AppStrings.getSinaType());
			}
		}
		if (this.owner.qqLogin)
		{
			EventTracker.getInstance().trackQqLogin(this.owner.activity.getApplicationContext());
		} else
		{
			EventTracker.getInstance().trackSinaLogin(this.owner.activity.getApplicationContext());
		}
		this.owner.activity.startActivity(new Intent(this.owner.activity, MainActivity.class));
		this.owner.activity.finish();
	}
}
