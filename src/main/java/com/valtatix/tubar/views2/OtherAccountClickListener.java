/*
 * Click handler for LoginActivity's other-account entry; it keeps the activity it was built with
 * and touches nothing else on it.
 */
package com.valtatix.tubar.views2;

import android.view.View;

class OtherAccountClickListener implements View.OnClickListener
{
	final LoginActivity activity;

	OtherAccountClickListener(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Only reveals popupLayout, the other-account panel.
		this.activity.popupLayout.setVisibility(View.VISIBLE);
	}
}
