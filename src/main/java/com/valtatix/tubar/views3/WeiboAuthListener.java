package com.valtatix.tubar.views3;

class WeiboAuthListener implements com.valtatix.tubar.manager.listener.AuthListener {
	final WeiboClickListener clickListener;

	WeiboAuthListener(WeiboClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onSuccess() {
		// Both results are posted to the activity's handler; a cancelled authorization does
		// nothing.
		clickListener.activity.handler.post(new WeiboAuthSuccessRunnable(this));
	}

	@Override
	public void onFailure() {
		clickListener.activity.handler
				.post(new WeiboToastRunnable(this));
	}

	@Override
	public void onCancel() {
	}
}
