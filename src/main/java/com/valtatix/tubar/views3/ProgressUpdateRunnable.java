/*
 * Runnable that carries one progress report into the fragment's progress bar and count text.
 */
package com.valtatix.tubar.views3;

/** progress of max pictures downloaded: bar and "progress/max" count. */
class ProgressUpdateRunnable implements Runnable {
    final FragmentProgressListener listener;
    private final int progress;
    private final int max;

    ProgressUpdateRunnable(FragmentProgressListener listener, int progress, int max) {
        this.listener = listener;
        this.progress = progress;
        this.max = max;
    }

    @Override
    public void run() {
        // The max is set before the progress so the value is clamped against the new range. For 3
        // of 12, the bar shows a quarter and the text reads 3/12.
        listener.fragment.progressBar.setMax(max);
        listener.fragment.progressBar.setProgress(progress);
        listener.fragment.countText.setText(progress + "/" + max);
    }
}
