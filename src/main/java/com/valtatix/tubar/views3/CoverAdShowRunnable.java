/*
 * Task that opens the main screen if the fragment is still attached; unlike
 * CoverAdRefreshRunnable, it leaves the GIF alone.
 */
package com.valtatix.tubar.views3;

class CoverAdShowRunnable implements Runnable {

    final CoverAdFragment fragment;

    CoverAdShowRunnable(CoverAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.goToMain();
        }
    }
}
