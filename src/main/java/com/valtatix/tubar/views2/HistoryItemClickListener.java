/*
 * Starts a picture search for a history keyword when its row is tapped.
 */
package com.valtatix.tubar.views2;

import android.view.View;

class HistoryItemClickListener implements View.OnClickListener {

    final SearchView view;

    HistoryItemClickListener(SearchView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        // Each row's tag must hold its Integer index into the view's keywords list; a missing tag
        // or an out-of-range index throws here.
        int index = (Integer) v.getTag();
        String keyword = (String) view.keywords.get(index);
        PicSearchActivity.start(view, keyword);
    }
}
