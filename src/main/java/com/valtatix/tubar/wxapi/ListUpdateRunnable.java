/*
 * Installs a freshly loaded list as the activity's items. The first load creates the
 * ImageGridAdapter and attaches it to the grid. Later loads, such as the one each onResume starts,
 * reuse that adapter and only notify it of the change.
 */
package com.valtatix.tubar.wxapi;

import java.util.ArrayList;

class ListUpdateRunnable implements Runnable {

    final ListLoadListener listener;
    private final ArrayList list;

    ListUpdateRunnable(ListLoadListener listener, ArrayList list) {
        this.listener = listener;
        this.list = list;
    }

    @Override
    public void run() {
        listener.activity.items = list;
        if (listener.activity.adapter == null) {
            listener.activity.adapter = new ImageGridAdapter(listener.activity);
            listener.activity.gridView.setAdapter(listener.activity.adapter);
        } else {
            listener.activity.adapter.notifyDataSetChanged();
        }
    }

}
