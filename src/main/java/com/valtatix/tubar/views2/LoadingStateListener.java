/*
 * Turns load results into progress-view changes on the enlarge fragment, always by posting to the
 * fragment's handler.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.manager.cache.LoadResultListener;

class LoadingStateListener implements LoadResultListener {

    final SearchEnlargeFragment fragment;

    LoadingStateListener(SearchEnlargeFragment fragment) {
        this.fragment = fragment;
    }

    public void onResult(boolean success) {

        // true hides progress and sets loaded; false shows progress and clears loaded, so a
        // failure shows as still loading rather than as an error.
        if (success) {

            fragment.handler.post(new LoadingHideRunnable(LoadingStateListener.this));

        } else {

            fragment.handler.post(new LoadingShowRunnable(LoadingStateListener.this));

        }

    }
}
