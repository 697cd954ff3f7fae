/*
 * Reposts keyword suggestions to the search view's handler; errors are ignored, so the keywords
 * already shown stay.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.manager.service.KeywordListener;

import java.util.ArrayList;

class SearchResultListener implements KeywordListener {

    final SearchView view;

    SearchResultListener(SearchView view) {
        this.view = view;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onKeywords(ArrayList result) {
        view.handler.post(new SearchResultRunnable(this, result));
    }
}
