package com.valtatix.tubar.views2;

import android.view.View;

class OtherAccountClickListener implements View.OnClickListener
{
	final LoginActivity activity;

	OtherAccountClickListener(LoginActivity paramLoginActivity)
	{
		this.activity = paramLoginActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		// Only reveals popupLayout, the other-account panel.
		this.activity.popupLayout.setVisibility(View.VISIBLE);
	}
}
