/*
 * Posted by LoadingStateListener on a successful result, it hides the enlarge fragment's progress
 * view and marks the image as loaded.
 */
package com.valtatix.tubar.views2;

import android.view.View;

class LoadingHideRunnable implements Runnable {

    final LoadingStateListener owner;

    LoadingHideRunnable(LoadingStateListener owner) {
        this.owner = owner;
    }

    public void run() {

        if (owner.fragment.getActivity() != null) {

            owner.fragment.progressView.setVisibility(View.GONE);
            // Setting loaded stops EnlargeImageRunnable from starting another large-image load.
            owner.fragment.loaded = true;
        }

    }
}
