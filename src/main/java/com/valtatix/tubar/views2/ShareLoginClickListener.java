/*
 * Opens the login dialog on click when nobody is logged in; once logged in, taps do nothing, the
 * same rule as LoginGateClickListener.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.views.LoginDialog;

class ShareLoginClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    ShareLoginClickListener(SettingFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(View v) {
        if (!fragment.accountManager.isLoggedIn()) {
            LoginDialog.show(fragment.getActivity(), false);
        }
    }
}
