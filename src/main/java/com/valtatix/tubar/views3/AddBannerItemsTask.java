/*
 * Runs on the banner adapter's handler. It appends a loaded page of posts, then clears loading so
 * that scrolling can request the next page.
 */
package com.valtatix.tubar.views3;

import java.util.ArrayList;

class AddBannerItemsTask implements Runnable {
    final BannerLoadListener listener;

    private final ArrayList items;

    AddBannerItemsTask(BannerLoadListener bannerLoadListener, ArrayList posts) {
        this.listener = bannerLoadListener;
        items = posts;

    }

    @Override
    public void run() {
        listener.adapter.appendItems(items);
        listener.adapter.loading = false;
    }
}
