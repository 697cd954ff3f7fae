package com.valtatix.tubar.views3;

import android.view.View;

/** Download started: spinner on, progress bar at zero. */
class ProgressStartRunnable implements Runnable {
    final FragmentProgressListener holder;

    ProgressStartRunnable(FragmentProgressListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.loaded = false;
        holder.fragment.loadingBar.setVisibility(View.VISIBLE);
        holder.fragment.progressBar.setProgress(0);
    }
}
