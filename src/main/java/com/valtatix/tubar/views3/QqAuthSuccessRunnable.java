/*
 * Follows QqAuthListener's clickListener back to its BurnPicActivity and has it redraw the share
 * toggles.
 */
package com.valtatix.tubar.views3;

/** Authorization succeeded: the share toggles show the newly bound platform. */
class QqAuthSuccessRunnable implements Runnable {
    final QqAuthListener listener;

    QqAuthSuccessRunnable(QqAuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.clickListener.activity.updateShareIcons();
    }
}
