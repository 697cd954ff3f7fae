/*
 * Closes the login dialog on click by calling its finish method.
 */
package com.valtatix.tubar.views;

import android.view.View;

class LoginDialogCloseListener implements View.OnClickListener {

    final LoginDialog dialog;

    LoginDialogCloseListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.finish();
    }
}
