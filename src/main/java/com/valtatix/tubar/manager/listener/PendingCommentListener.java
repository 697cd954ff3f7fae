/*
 * Takes CommentDraft objects one at a time, both for adding and for removing.
 */
package com.valtatix.tubar.manager.listener;

import com.valtatix.tubar.model.draft.CommentDraft;

/** A page that shows the comments being written for its picture. */
public interface PendingCommentListener {
    void addComment(CommentDraft draft);
    void removeComment(CommentDraft draft);
}
