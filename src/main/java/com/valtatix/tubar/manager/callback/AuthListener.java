/*
 * Three payload-free outcomes; onError carries no code or message.
 */
package com.valtatix.tubar.manager.callback;

/** Result of authorizing a share platform. */
public interface AuthListener {
    void onComplete();
    void onError();
    void onCancel();
}
