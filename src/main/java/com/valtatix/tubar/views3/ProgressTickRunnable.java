/*
 * Runnable posted while the download runs. It only shows the fragment's loading spinner again and
 * leaves the bar and the loaded flag untouched.
 */
package com.valtatix.tubar.views3;

import android.view.View;

/** Download still running: keeps the spinner shown. */
class ProgressTickRunnable implements Runnable {
    final FragmentProgressListener listener;

    ProgressTickRunnable(FragmentProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.loadingBar.setVisibility(View.VISIBLE);
    }
}
