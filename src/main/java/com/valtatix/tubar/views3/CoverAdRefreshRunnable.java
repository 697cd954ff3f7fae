/*
 * Task that frees the cover GIF and opens the main screen, skipping both if the fragment is
 * detached when it runs.
 */
package com.valtatix.tubar.views3;

class CoverAdRefreshRunnable implements Runnable {

    final CoverAdFragment fragment;

    CoverAdRefreshRunnable(CoverAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.releaseGif();
            fragment.goToMain();
        }
    }
}
