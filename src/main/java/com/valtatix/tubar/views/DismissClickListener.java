/*
 * Dismisses the owning PopupView when the view it listens on is clicked.
 */
package com.valtatix.tubar.views;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PopupView owner;

    DismissClickListener(PopupView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
