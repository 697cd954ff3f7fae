/*
 * Switches LoginDialog to its second tab. It sets tab to 2 before refreshTab runs, then hides the
 * first panel with GONE and shows the second.
 */
package com.valtatix.tubar.views;

import android.view.View;

class LoginDialogSecondTabListener implements View.OnClickListener {

    final LoginDialog dialog;

    LoginDialogSecondTabListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.tab = 2;
        dialog.refreshTab();
        dialog.firstTabPanel.setVisibility(View.GONE);
        dialog.secondTabPanel.setVisibility(View.VISIBLE);
    }
}
