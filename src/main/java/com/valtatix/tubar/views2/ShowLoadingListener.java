package com.valtatix.tubar.views2;

import android.view.View;

class ShowLoadingListener implements View.OnClickListener
{
	final LoginActivity activity;

	ShowLoadingListener(LoginActivity paramLoginActivity)
	{
		this.activity = paramLoginActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		// Only reveals popupLayout; showLoading is not called here.
		this.activity.popupLayout.setVisibility(View.VISIBLE);
	}
}
