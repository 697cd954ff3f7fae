/*
 * Posted by LoginCallback when the login is cancelled: it hides the loading indicator and shows
 * the cancel text as a toast with the error icon.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;

class LoginCancelRunnable implements Runnable
{
	final LoginCallback owner;

	LoginCancelRunnable(LoginCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		this.owner.activity.hideLoading();
		TuBarApp.getInstance().showToast("登录取消!", R.drawable.b_error);
	}
}
