/*
 * Posted after an authorization succeeds; it reaches the activity through the click listener held
 * by the login callback and redraws the share toggles there.
 */
package com.valtatix.tubar.views3;

/** Authorization succeeded: the share toggles show the newly bound platform. */
class BurnPicLoginSuccessRunnable implements Runnable {
    final BurnPicLoginCallback listener;

    BurnPicLoginSuccessRunnable(BurnPicLoginCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.clickListener.activity.updateShareIcons();
    }
}
