/*
 * Opposite of LoadingHideRunnable: after an unsuccessful result it shows the progress view and
 * clears loaded.
 */
package com.valtatix.tubar.views2;

import android.view.View;

class LoadingShowRunnable implements Runnable {

    final LoadingStateListener owner;

    LoadingShowRunnable(LoadingStateListener owner) {
        this.owner = owner;
    }

    public void run() {

        if (owner.fragment.getActivity() != null) {

            owner.fragment.progressView.setVisibility(View.VISIBLE);
            // Clearing loaded lets a later thumbnail delivery start the large-image load again.
            owner.fragment.loaded = false;

        }

    }
}
