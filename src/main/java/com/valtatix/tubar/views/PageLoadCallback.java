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
	public void onError(final int index) {
		// Error codes go through the handler and loaded pages through runOnUiThread. The page
		// count is not used.
		activity.handler.post(new PageIndexRunnable(this, index));
	}

	@Override
	public void onSuccess(final ArrayList list, final int pageCount, final boolean append) {
		activity.runOnUiThread(new PageAppendRunnable(this, list, append));
	}
}
