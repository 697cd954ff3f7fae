/*
 * Dismisses the confirm dialog before finishing, so the dialog is closed before the activity goes
 * away; confirmDialog must be set by then.
 */
package com.valtatix.tubar.views3;

import android.view.View;

/** Confirm button of the exit dialog: closes the dialog and leaves the game. */
class BurnPicConfirmListener implements View.OnClickListener {
    final BurnPicActivity activity;

    BurnPicConfirmListener(BurnPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        activity.finish();
    }
}
