/*
 * Plain holder of a comment's text together with its album id and user id.
 */
package com.valtatix.tubar.model.draft;

/** A comment being submitted. */
public class CommentDraft {
    public String content;
    public String albumId;
    public String userId;
}
