/*
 * Handles the authorisation begun by WeiboClickListener: success posts WeiboAuthSuccessRunnable
 * and failure posts WeiboToastRunnable to the activity's handler, while a cancel does nothing.
 */
package com.valtatix.tubar.views3;

class WeiboAuthListener implements com.valtatix.tubar.manager.callback.AuthListener {
	final WeiboClickListener clickListener;

	WeiboAuthListener(WeiboClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onComplete() {
		clickListener.activity.handler.post(new WeiboAuthSuccessRunnable(this));
	}

	@Override
	public void onError() {
		clickListener.activity.handler
				.post(new WeiboToastRunnable(this));
	}

	@Override
	public void onCancel() {
	}
}
