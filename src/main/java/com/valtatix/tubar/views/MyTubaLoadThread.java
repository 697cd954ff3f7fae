/*
 * Background thread for MyTubaActivity that, in this order, loads the cache, fetches the first
 * page and then notifies items.
 */
package com.valtatix.tubar.views;

class MyTubaLoadThread extends Thread {

    final MyTubaActivity activity;

    MyTubaLoadThread(MyTubaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadCache();
        activity.fetchFirstPage();
        activity.notifyItems();
    }
}
