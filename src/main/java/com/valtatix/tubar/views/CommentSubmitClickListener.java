/*
 * Handles the comment send button. Without a login it only opens the login dialog. Otherwise it
 * shows actionLayout and actionText, hides the reply box, reply panel and keyboard, tracks the tap
 * when an album is known, and submits the trimmed input for the current item. Before submitComment
 * runs, the draft is added to the activity's pending comments and registered under its
 * CommentSubmitCallback, so the callback can find it when the submit reports back. An empty input
 * only shows a toast.
 */
package com.valtatix.tubar.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.callback.CommentListener;
import com.valtatix.tubar.manager.request.EventTracker;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.model.draft.CommentDraft;
import com.valtatix.tubar.util.BitmapUtils;

class CommentSubmitClickListener implements View.OnClickListener {
	final EnlargeActivity activity;

	CommentSubmitClickListener(final EnlargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (!ManagerProvider.getShareManager(activity.getApplicationContext()).isLoggedIn()) {
			LoginDialog.show(activity, false);
		} else {
			activity.actionLayout.setVisibility(View.VISIBLE);
			activity.actionText.setVisibility(View.VISIBLE);
			activity.replyBox.setVisibility(View.GONE);
			activity.replyPanel.setVisibility(View.GONE);
			if (activity.album != null) {
				EventTracker.getInstance().trackDiscussByText(
						activity.getApplicationContext(), activity.album.id);
			}
			final InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// hide keyboard
			if (activity.getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(),
						0);
			}
			// With no items or a currentIndex of -1, the click sends nothing and the input text is
			// kept.
			if (activity.items != null && activity.items.size() > 0
					&& activity.currentIndex != -1) {
				final ImageItem item = activity.items.get(activity.currentIndex);
				final String content = activity.inputEdit.getText().toString()
						.trim();
				if (!TextUtils.isEmpty(content)) {
					final CommentDraft draft = new CommentDraft();
					draft.content = content;
					// 如果是评论其他人的，则不为null
					if(activity.comment != null) {
						// albumId is set only when replying to a comment; a new comment leaves it
						// at the draft's default.
						draft.albumId = activity.comment.album.id;
					}
					draft.userId = ManagerProvider.getShareManager(activity.getApplicationContext()).getUid();

					final CommentListener listener = new CommentSubmitCallback(this);
					activity.addPendingComment(draft);

					activity.registerDraft(listener, draft);

					// A reply passes the comment's parentId and album id, while a new comment
					// passes empty strings for both.
					ManagerProvider.getLocalDataManager(
							activity.getApplicationContext()).submitComment(
							content, item,
							activity.comment == null ? ""
									: activity.comment.parentId,
							activity.comment == null ? ""
									: activity.comment.album.id, ManagerProvider.getShareManager(
											activity.getApplicationContext()).getToken(), listener);

					BitmapUtils.hideSoftKeyboard(activity.getApplicationContext());

					// Clearing comment after the submit makes the next send a new comment with
					// empty reply ids.
					activity.inputEdit.setText("");
					activity.comment = null;
					activity.replyPanel.setVisibility(View.GONE);
				} else {
					TuBarApp.getInstance().showToast(
							R.string.save_item_comment_null);
				}
			}
		}
	}
}
