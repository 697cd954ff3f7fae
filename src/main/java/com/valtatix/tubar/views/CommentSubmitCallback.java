/*
 * Reports the outcome of a comment submitted by CommentSubmitClickListener: a failure shows an
 * error toast, and a success updates the activity on the UI thread.
 */
package com.valtatix.tubar.views;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.callback.CommentListener;

class CommentSubmitCallback implements CommentListener {
	final CommentSubmitClickListener parent;

	CommentSubmitCallback(final CommentSubmitClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onFailure() {
		TuBarApp.getInstance().showToast(R.string.save_item_comment_failed,
				R.drawable.toast_error);
	}

	@Override
	public void onSuccess() {
		// The submit thread calls back; the page's views change on the UI thread.
		final CommentListener key = this;
		parent.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				parent.activity.markCommentSent(parent.activity.getDraft(key));
			}
		});
	}
}
