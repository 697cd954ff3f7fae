/*
 * When cache clearing starts, shows the settings fragment's progress dialog, skipping one that is
 * missing or already showing.
 */
package com.valtatix.tubar.views2;

class ShowCacheDialogRunnable implements Runnable {

    final ClearCacheCallback owner;

    ShowCacheDialogRunnable(ClearCacheCallback callback) {

        owner = callback;
    }

    public void run() {
        if (owner.fragment.progressDialog != null
                && !owner.fragment.progressDialog.isShowing()) {

            owner.fragment.progressDialog.show();

        }
    }

}
