/*
 * Runs after Weibo authorization succeeds and follows WeiboAuthListener's clickListener to its
 * activity to redraw the share icons.
 */
package com.valtatix.tubar.views3;

/** Authorization succeeded: the share toggles show the newly bound platform. */
class WeiboAuthSuccessRunnable implements Runnable {
    final WeiboAuthListener listener;

    WeiboAuthSuccessRunnable(WeiboAuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.clickListener.activity.updateShareIcons();
    }
}
