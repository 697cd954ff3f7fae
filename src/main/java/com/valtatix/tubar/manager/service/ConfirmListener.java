/*
 * A single-method callback that carries no result data.
 */
package com.valtatix.tubar.manager.service;

/** Told when the user confirms a dialog. */
public interface ConfirmListener {
    void onConfirm();
}
