/*
 * Posted by LoginCallback when the login reports an error: it hides the loading indicator and
 * shows the login_failed string as an error toast. The error code is not passed along.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;

class LoginFailedRunnable implements Runnable
{

	final LoginCallback owner;

	LoginFailedRunnable(LoginCallback owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		this.owner.activity.hideLoading();
		TuBarApp.getInstance().showToast(this.owner.activity.getResources().getString(R.string.login_failed), R.drawable.b_error);
	}
}
