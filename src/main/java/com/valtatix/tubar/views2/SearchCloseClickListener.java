/*
 * Closes the search screen on tap by finishing the SearchView activity.
 */
package com.valtatix.tubar.views2;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener {

    final SearchView view;

    SearchCloseClickListener(SearchView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.finish();

    }
}
