/*
 * Handles a tap in the share dialog by submitting the result first and only then dismissing the
 * dialog.
 */
package com.valtatix.tubar.views3;

import android.view.View;

class BurnPicDismissListener implements View.OnClickListener {
    final BurnPicActivity activity;

    BurnPicDismissListener(BurnPicActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.submitResult();
        activity.shareDialog.dismiss();
    }
}
