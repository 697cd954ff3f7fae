package com.valtatix.tubar.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.request.UsageTracker;
import com.valtatix.tubar.views2.MainActivity;

class BackClickListener implements View.OnClickListener {
	final EnlargeActivity activity;

	BackClickListener(final EnlargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// 隐藏键盘
		if (activity.getCurrentFocus() != null) {
			((InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.getCurrentFocus()
							.getWindowToken(),
							0);
		}
		// The result is prepared before finish, so it is in place when the screen closes.
		activity.prepareResult();
		UsageTracker.getInstance().record();
		// go to home
		if (activity.launchedFromMain
				&& !((TuBarApp) activity.getApplication()).hasMainActivity) {
			// When the screen was opened from outside and the main screen is not there, the
			// main screen starts before this one finishes (as on the hardware back).
			activity.startActivity(new Intent(activity, MainActivity.class));
		}
		activity.finish();
	}
}
