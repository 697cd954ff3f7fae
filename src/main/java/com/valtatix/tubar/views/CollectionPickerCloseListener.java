/*
 * Dismisses the collection picker dialog that owns it when the clicked view, the close button, is
 * tapped.
 */
package com.valtatix.tubar.views;

import android.view.View;

class CollectionPickerCloseListener implements View.OnClickListener {
    final CollectionPickerDialog owner;

    CollectionPickerCloseListener(CollectionPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
