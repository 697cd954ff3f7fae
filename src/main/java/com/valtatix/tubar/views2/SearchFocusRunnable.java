/*
 * Puts the cursor in the search box and opens the soft keyboard for it.
 */
package com.valtatix.tubar.views2;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class SearchFocusRunnable implements Runnable {

    final SearchView view;

    SearchFocusRunnable(SearchView view) {
        this.view = view;
    }

    public void run() {
        view.inputEdit.requestFocus();
        view.inputEdit.setFocusable(true);
        InputMethodManager imm = (InputMethodManager) view.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard needs the edit view focused, which is why requestFocus and setFocusable run
        // before this call.
        imm.showSoftInput(view.inputEdit, InputMethodManager.SHOW_FORCED);
    }
}
