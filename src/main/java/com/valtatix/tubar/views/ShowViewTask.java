package com.valtatix.tubar.views;

class ShowViewTask implements Runnable {
    final ProgressHolder holder;

    ShowViewTask(final ProgressHolder progressViewHolder) {
        this.holder = progressViewHolder;
    }

    @Override
    public void run() {
        // Skipped once the fragment is detached; 0 is View.VISIBLE.
        if (this.holder.fragment.getActivity() != null) {
            this.holder.fragment.progressView.setVisibility(0);
        }
    }
}
