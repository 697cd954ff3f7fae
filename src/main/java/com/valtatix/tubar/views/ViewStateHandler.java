/*
 * Switches an EnlargeFragment among its page, loading and error views by message code, so that
 * after any handled code exactly one of the three views is visible.
 */
package com.valtatix.tubar.views;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ViewStateHandler extends Handler {
	final EnlargeFragment fragment;
	ViewStateHandler(final EnlargeFragment fragment) {
		// The no-argument Handler constructor binds to the Looper of the thread that creates it,
		// so messages are handled on that thread.
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		// Code 0 shows only the loading view, code 4 shows only the error view, and codes 1, 2, 3,
		// 5 and 6 show only the page view; any other code leaves the views unchanged.
		switch (msg.what) {
		case 0: {
			fragment.pageView.setVisibility(View.GONE);
			fragment.loadingView.setVisibility(View.VISIBLE);
			fragment.errorView.setVisibility(View.GONE);
			break;
		}
		case 1: {
			fragment.pageView.setVisibility(View.VISIBLE);
			fragment.loadingView.setVisibility(View.GONE);
			fragment.errorView.setVisibility(View.GONE);
			break;
		}
		case 2: {
			fragment.pageView.setVisibility(View.VISIBLE);
			fragment.loadingView.setVisibility(View.GONE);
			fragment.errorView.setVisibility(View.GONE);
			break;
		}
		case 3: {
			fragment.pageView.setVisibility(View.VISIBLE);
			fragment.loadingView.setVisibility(View.GONE);
			fragment.errorView.setVisibility(View.GONE);
			break;
		}
		case 4: {
			fragment.pageView.setVisibility(View.GONE);
			fragment.loadingView.setVisibility(View.GONE);
			fragment.errorView.setVisibility(View.VISIBLE);
			break;
		}
		case 5: {
			fragment.pageView.setVisibility(View.VISIBLE);
			fragment.loadingView.setVisibility(View.GONE);
			fragment.errorView.setVisibility(View.GONE);
			break;
		}
		case 6: {
			fragment.pageView.setVisibility(View.VISIBLE);
			fragment.loadingView.setVisibility(View.GONE);
			fragment.errorView.setVisibility(View.GONE);
			break;
		}
		}
	}
}
