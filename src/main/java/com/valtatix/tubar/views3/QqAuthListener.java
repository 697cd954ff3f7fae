/*
 * Handles the authorisation begun from QqZoneClickListener: success posts QqAuthSuccessRunnable
 * and failure posts QqToastRunnable to the activity's handler, while a cancel does nothing.
 */
package com.valtatix.tubar.views3;

class QqAuthListener implements com.valtatix.tubar.manager.callback.AuthListener {
	final QqZoneClickListener clickListener;

	QqAuthListener(QqZoneClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onComplete() {

		clickListener.activity.handler.post(new QqAuthSuccessRunnable(this));
	}

	@Override
	public void onError() {

		clickListener.activity.handler
				.post(new QqToastRunnable(this));
	}
}
