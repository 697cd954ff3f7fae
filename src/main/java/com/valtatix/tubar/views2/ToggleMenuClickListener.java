/*
 * Opens or closes the main activity's sliding menu on each tap, through its toggle method.
 */
package com.valtatix.tubar.views2;

import android.view.View;

class ToggleMenuClickListener implements View.OnClickListener
{
	final MainActivity activity;

	ToggleMenuClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.getSlidingMenu().toggle(true);
	}
}
