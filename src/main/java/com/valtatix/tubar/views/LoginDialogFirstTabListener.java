/*
 * Switches LoginDialog to its first tab. It sets tab to 1 before refreshTab runs, then shows the
 * first panel and hides the second with GONE.
 */
package com.valtatix.tubar.views;

import android.view.View;

class LoginDialogFirstTabListener implements View.OnClickListener {

    final LoginDialog dialog;

    LoginDialogFirstTabListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.tab = 1;
        dialog.refreshTab();
        dialog.firstTabPanel.setVisibility(View.VISIBLE);
        dialog.secondTabPanel.setVisibility(View.GONE);
    }
}
