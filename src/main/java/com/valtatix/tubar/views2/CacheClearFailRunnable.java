/*
 * Runs on the settings fragment's handler after a cache clear reports an error. It closes the
 * progress dialog if one is showing, then shows a failure toast with the error icon.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;

class CacheClearFailRunnable implements Runnable {

    final ClearCacheCallback owner;

    CacheClearFailRunnable(ClearCacheCallback owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        // The null and isShowing checks let this run even when the dialog was never created or is
        // already closed.
        if (owner.fragment.progressDialog != null
                && owner.fragment.progressDialog.isShowing()) {

            owner.fragment.progressDialog.dismiss();

        }
        TuBarApp.getInstance().showToast(R.string.cache_clear_failed,
                R.drawable.toast_error);
    }

}
