package com.valtatix.tubar.views3;

/** Download failed: the spinner stops and the guide offers to download again. */
class ProgressFailRunnable implements Runnable {
    final FragmentProgressListener holder;

    ProgressFailRunnable(FragmentProgressListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.loadingBar.setVisibility(android.view.View.INVISIBLE);
        if (holder.fragment.getActivity() != null) {
            ((BurnPicGuidActivity) holder.fragment.getActivity()).showDialog();
        }
    }
}
