/*
 * Counterpart to HideViewTask that makes the progress view of the ProgressHolder's fragment
 * visible when it runs.
 */
package com.valtatix.tubar.views;

import android.view.View;

class ShowViewTask implements Runnable {
    final ProgressHolder holder;

    ShowViewTask(final ProgressHolder progressViewHolder) {
        this.holder = progressViewHolder;
    }

    @Override
    public void run() {
        // Skipped once the fragment is detached.
        if (this.holder.fragment.getActivity() != null) {
            this.holder.fragment.progressView.setVisibility(View.VISIBLE);
        }
    }
}
