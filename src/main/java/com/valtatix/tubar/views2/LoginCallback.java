package com.valtatix.tubar.views2;

/**
 * Relays login results to the activity; qqLogin is true for the QQ login and false for Sina.
 */
class LoginCallback implements com.valtatix.tubar.manager.callback.LoginCallback
{
	final LoginActivity activity;
	boolean qqLogin;

	public LoginCallback(LoginActivity activity, boolean qqLogin)
	{
		this.activity = activity;
		this.qqLogin = qqLogin;
	}

	@Override
	public void onCancel()
	{
		// All three callbacks post to activity.handler instead of touching views, so the UI work
		// runs on that handler's thread.
		this.activity.handler.post(new LoginCancelRunnable(this));
	}

	@Override
	public void onError(int errcode)
	{
		// errcode is not passed on; every error gets the same toast.
		this.activity.handler.post(new LoginFailedRunnable(this));

	}

	@Override
	public void onSuccess(boolean result)
	{
		this.activity.handler.post(new LoginSuccessRunnable(this));
	}

}
