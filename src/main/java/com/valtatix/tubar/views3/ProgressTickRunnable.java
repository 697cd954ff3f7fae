package com.valtatix.tubar.views3;

import android.view.View;

/** Download still running: keeps the spinner shown. */
class ProgressTickRunnable implements Runnable {
    final FragmentProgressListener holder;

    ProgressTickRunnable(FragmentProgressListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.loadingBar.setVisibility(View.VISIBLE);
    }
}
