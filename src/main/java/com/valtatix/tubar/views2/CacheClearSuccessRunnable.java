/*
 * Runs on the handler after the cache clear finishes. It closes any showing progress dialog,
 * resets the displayed cache size to zero and shows a success toast.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;

class CacheClearSuccessRunnable implements Runnable {

    final ClearCacheCallback owner;

    CacheClearSuccessRunnable(ClearCacheCallback owner) {

        this.owner = owner;
    }

    public void run() {
        if (owner.fragment.progressDialog != null
                && owner.fragment.progressDialog.isShowing()) {

            owner.fragment.progressDialog.dismiss();

        }
        // The label is written as a fixed zero value rather than recomputed from the cache.
        owner.fragment.cacheSizeText.setText("0M");
        TuBarApp.getInstance().showToast(R.string.cache_clear_success,
                R.drawable.toast_success);
    }

}
