/*
 * Payload-free success or failure; no error code is passed.
 */
package com.valtatix.tubar.manager.callback;

/** Result of posting a comment. */
public interface CommentListener {
    void onSuccess();
    void onFailure();
}
