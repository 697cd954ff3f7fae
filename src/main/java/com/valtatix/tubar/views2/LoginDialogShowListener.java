/*
 * Shows the activity's popup when tapped. It does nothing if the popup is absent or already
 * showing, so repeated taps are ignored while it is on screen.
 */
package com.valtatix.tubar.views2;

import android.view.View;

class LoginDialogShowListener implements View.OnClickListener
{
	final LoginActivity activity;

    LoginDialogShowListener(LoginActivity activity)
    {
      this.activity = activity;
    }	

	@Override
	public void onClick(View view)
	{
		if ((this.activity.popupView != null) && (!this.activity.popupView.isShowing()))
		{
			this.activity.popupView.show();
		}
	}
}
