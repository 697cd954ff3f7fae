/*
 * On click, shows the settings fragment's confirmation dialog; the null and isShowing checks stop
 * a repeated tap from showing it twice or failing before the dialog exists.
 */
package com.valtatix.tubar.views2;

import android.view.View;

class DialogShowClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    DialogShowClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {

        if (fragment.confirmDialog != null && !fragment.confirmDialog.isShowing()) {
            fragment.confirmDialog.show();
        }
    }
}
