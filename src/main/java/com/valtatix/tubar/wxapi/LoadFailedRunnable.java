/*
 * Handles a failed picture load on the UI thread. Items becomes null, so the adapter reports zero
 * cells; the grid is refreshed, and a long toast with the imagepicker_list_load_failed string is
 * shown.
 */
package com.valtatix.tubar.wxapi;

import android.widget.Toast;

import com.valtatix.tubar.R;

class LoadFailedRunnable implements Runnable {

    final ListLoadListener listener;

    LoadFailedRunnable(ListLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.items = null;
        if (listener.activity.adapter == null) {
            listener.activity.gridView.setAdapter(listener.activity.adapter);
        } else {
            listener.activity.adapter.notifyDataSetChanged();
        }

        Toast.makeText(
                listener.activity.context,
                listener.activity.getResources().getString(R.string.imagepicker_list_load_failed),
                Toast.LENGTH_LONG).show();
    }

}
