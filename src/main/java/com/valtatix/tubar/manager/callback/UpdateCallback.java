/*
 * Single-method callback receiving the update object of type f as it is.
 */
package com.valtatix.tubar.manager.callback;

import com.umeng.update.f;

/** Told when the user confirms an update. */
public interface UpdateCallback {
    void onUpdateConfirmed(f updateInfo);
}
