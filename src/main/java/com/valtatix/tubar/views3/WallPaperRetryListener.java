/*
 * Handles the retry tap by hiding contentLayout, showing the refresh view again and reloading the
 * first page. This undoes the swap WallPaperDataCallback makes when a first load fails with
 * nothing listed.
 */
package com.valtatix.tubar.views3;

import android.view.View;

class WallPaperRetryListener implements View.OnClickListener {
    final WallPaperListView listView;
    WallPaperRetryListener(WallPaperListView listView)
    {
        this.listView = listView;
    }
    @Override
    public void onClick(View v) {
        listView.contentLayout.setVisibility(View.GONE);
        listView.refreshView.setVisibility(View.VISIBLE);
        listView.loadFirstPage();
    }
}
