/*
 * Logged-in users get the news screen with a custom slide transition; the click is logged and both
 * the main activity's pending count and the app's unread count are reset. Logged-out users get the
 * login dialog instead.
 */
package com.valtatix.tubar.views2;

import android.content.Intent;
import android.view.View;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.request.EventTracker;
import com.valtatix.tubar.views.LoginDialog;

class NewsClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    NewsClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.accountManager.isLoggedIn()) {
            LoginDialog.show(fragment.getActivity(), false);
        } else {

            Intent intent = new Intent(fragment.getActivity(), TuBaNewsActivity.class);
            fragment.getActivity().startActivity(intent);
            // overridePendingTransition has to follow startActivity directly to apply to this
            // launch.
            fragment.getActivity().overridePendingTransition(R.anim.news_slide_in, R.anim.news_stay_out);

            // The MainActivity cast that follows needs the settings fragment to be hosted in
            // MainActivity; any other host throws ClassCastException.
            EventTracker.getInstance().trackNewsClick(fragment.getActivity()
                    .getApplicationContext());
            ((MainActivity) fragment.getActivity()).setPendingCount(0);
            // The pending count goes to 0 while the unread count gets -1, matching
            // MyViewClickListener.
            TuBarApp.getInstance().setUnreadCount(-1);

        }
    }
}
