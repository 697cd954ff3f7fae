/*
 * Called when an update is confirmed through UpdateCallback; it passes the response, together with
 * the main activity, on to the update library.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.manager.callback.UpdateCallback;

class UpdateRequestListener implements UpdateCallback
{
	final MainActivity activity;

	UpdateRequestListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onUpdateConfirmed(com.umeng.update.f response)
	{
		com.umeng.update.c.d(activity, response);
	}
}
