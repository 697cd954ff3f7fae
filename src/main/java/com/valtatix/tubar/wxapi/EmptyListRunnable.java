/*
 * Runnable that ListLoadListener posts when the picture list comes back empty. It shows a long
 * toast with the imagepicker_list_load_empty string and leaves items and the adapter unchanged.
 */
package com.valtatix.tubar.wxapi;

import android.widget.Toast;

import com.valtatix.tubar.R;

class EmptyListRunnable implements Runnable {

    final ListLoadListener listener;

    EmptyListRunnable(ListLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.activity.context, listener.activity.getResources().getString(R.string.imagepicker_list_load_empty), Toast.LENGTH_LONG).show();
    }

}
