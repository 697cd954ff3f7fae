package com.valtatix.tubar.views3;

/** progress of max pictures downloaded: bar and "progress/max" count. */
class ProgressUpdateRunnable implements Runnable {
    final FragmentProgressListener holder;
    private final int progress;
    private final int max;

    ProgressUpdateRunnable(FragmentProgressListener holder, int progress, int max) {
        this.holder = holder;
        this.progress = progress;
        this.max = max;
    }

    @Override
    public void run() {
        holder.fragment.progressBar.setMax(max);
        holder.fragment.progressBar.setProgress(progress);
        holder.fragment.countText.setText(progress + "/" + max);
    }
}
