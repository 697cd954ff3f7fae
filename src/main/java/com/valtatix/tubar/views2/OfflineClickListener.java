/*
 * Opens the offline screen on click, with no login check, unlike the MyView, news and photo
 * entries.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.views3.OfflineTubaActivity;

class OfflineClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    OfflineClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        OfflineTubaActivity.start(fragment.getActivity());
    }
}
