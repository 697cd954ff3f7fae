/*
 * Opens the user's own view screen, or the login dialog instead when nobody is logged in.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.request.EventTracker;
import com.valtatix.tubar.views.LoginDialog;

class MyViewClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    MyViewClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (!fragment.accountManager.isLoggedIn()) {

            LoginDialog.show(fragment.getActivity(), false);

        } else {

            // After starting MyView with 0, the app-wide unread count is set to -1, the same value
            // NewsClickListener writes, and the click is logged.
            MyView.start(fragment.getActivity(), 0);
            TuBarApp.getInstance().setUnreadCount(-1);
            EventTracker.getInstance().trackMyViewClick(fragment.getActivity()
                    .getApplicationContext());

        }
    }
}
