/*
 * Runnable that sets the progress view of the ProgressHolder's fragment to GONE; ShowViewTask is
 * its counterpart and makes the view visible.
 */
package com.valtatix.tubar.views;

import android.view.View;

class HideViewTask implements Runnable {
    final ProgressHolder holder;

    HideViewTask(final ProgressHolder progressViewHolder) {
        this.holder = progressViewHolder;
    }

    @Override
    public void run() {
        // Skipped once the fragment is detached.
        if (this.holder.fragment.getActivity() != null) {
            // GONE rather than INVISIBLE, so the view also gives up its layout space.
            this.holder.fragment.progressView.setVisibility(View.GONE);
        }
    }
}
