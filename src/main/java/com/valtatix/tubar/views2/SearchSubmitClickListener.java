/*
 * Submits the typed keyword: an empty box shows a toast; otherwise a picture search starts and the
 * search term is logged.
 */
package com.valtatix.tubar.views2;

import android.text.TextUtils;
import android.view.View;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.request.EventTracker;

class SearchSubmitClickListener implements View.OnClickListener {

    final SearchView view;

    SearchSubmitClickListener(SearchView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        String keyword = view.inputEdit.getText().toString();
        // isEmpty only rejects zero-length text, so a keyword made of spaces passes and is
        // searched as typed.
        if (TextUtils.isEmpty(keyword)) {
            TuBarApp.getInstance().showToast(R.string.search_keyword_empty);
        } else {
            PicSearchActivity.start(view, keyword);
            // Tracking runs after the start call and sends the raw keyword.
            EventTracker.getInstance().trackSearch(view.getApplicationContext(), keyword);
        }
    }
}
