/*
 * Runnable for a failed guide picture download. It hides the fragment's loading spinner and, while
 * the fragment is still attached, asks BurnPicGuidActivity for the retry dialog.
 */
package com.valtatix.tubar.views3;

import android.view.View;

/** Download failed: the spinner stops and the guide offers to download again. */
class ProgressFailRunnable implements Runnable {
    final FragmentProgressListener listener;

    ProgressFailRunnable(FragmentProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.loadingBar.setVisibility(View.INVISIBLE);
        // A detached fragment has no activity, so in that case only the spinner is hidden.
        if (listener.fragment.getActivity() != null) {
            ((BurnPicGuidActivity) listener.fragment.getActivity()).showDownloadRetryDialog();
        }
    }
}
