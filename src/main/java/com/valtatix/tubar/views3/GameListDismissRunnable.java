/*
 * Posted when a load starts; it dismisses the loading dialog only if the dialog exists, is
 * showing, and the activity is not finishing.
 */
package com.valtatix.tubar.views3;

class GameListDismissRunnable implements Runnable {

	final GameListListener listener;

	GameListDismissRunnable(GameListListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener.activity.loadingDialog != null && listener.activity.loadingDialog.isShowing()
				&& !listener.activity.isFinishing()) {
			listener.activity.loadingDialog.dismiss();
		}
	}
}
