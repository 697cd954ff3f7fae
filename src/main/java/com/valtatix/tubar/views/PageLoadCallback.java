package com.valtatix.tubar.views;

import java.util.ArrayList;

import com.valtatix.tubar.manager.callback.DataListener;

class PageLoadCallback implements DataListener {
	final EnlargeActivity activity;

	PageLoadCallback(final EnlargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onError(final int code) {
		// Error codes go through the handler and loaded pages through runOnUiThread. The page
		// total is not used.
		activity.handler.post(new PageLoadErrorRunnable(this, code));
	}

	@Override
	public void onSuccess(final ArrayList list, final int total, final boolean fresh) {
		activity.runOnUiThread(new PageAppendRunnable(this, list, fresh));
	}
}
