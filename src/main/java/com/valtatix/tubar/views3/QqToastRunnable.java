/*
 * Shows the app-wide toast with the auth_fail string and the img_failed icon, reading the string
 * from the click listener's activity resources.
 */
package com.valtatix.tubar.views3;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;

class QqToastRunnable implements Runnable {
	final QqAuthListener authListener;

	QqToastRunnable(QqAuthListener listener) {
		this.authListener = listener;
	}

	@Override
	public void run() {
		TuBarApp
				.getInstance()
				.showToast(authListener.clickListener.activity.getResources()
						.getString(R.string.auth_fail),
						R.drawable.img_failed);
	}
}
