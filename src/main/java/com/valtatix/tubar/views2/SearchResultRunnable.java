/*
 * Runs on the search view's handler and shows the received keywords.
 */
package com.valtatix.tubar.views2;

import java.util.ArrayList;

class SearchResultRunnable implements Runnable {

    final SearchResultListener owner;

    private final ArrayList results;

    SearchResultRunnable(SearchResultListener owner, ArrayList results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    public void run() {
        // A null or empty result is dropped, so the current list stays on screen instead of being
        // cleared.
        if (results != null
                && results.size() > 0) {
            owner.view.showKeywords(results);
        }
    }
}
