/*
 * Logged-in users have the click logged and then the photo-picking screen opened; logged-out users
 * see the login dialog.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.manager.request.EventTracker;
import com.valtatix.tubar.views.LoginDialog;

class PhotoClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    PhotoClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.accountManager.isLoggedIn()) {
            LoginDialog.show(fragment.getActivity(), false);
        } else {
            EventTracker.getInstance().trackGetPhotoClick(fragment.getActivity()
                    .getApplicationContext());
            // Tracking runs before the screen starts, so the click is counted even if the launch
            // fails.
            GetPhotoActivity.start(fragment.getActivity(), "");
        }
    }
}
