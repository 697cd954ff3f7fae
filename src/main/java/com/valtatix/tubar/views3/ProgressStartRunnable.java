/*
 * Resets the fragment's download state when a download begins. Clearing loaded makes
 * GuideNextClickListener show the wait toast until the flag is set again.
 */
package com.valtatix.tubar.views3;

import android.view.View;

/** Download started: spinner on, progress bar at zero. */
class ProgressStartRunnable implements Runnable {
    final FragmentProgressListener listener;

    ProgressStartRunnable(FragmentProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.loaded = false;
        listener.fragment.loadingBar.setVisibility(View.VISIBLE);
        listener.fragment.progressBar.setProgress(0);
    }
}
