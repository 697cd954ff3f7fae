/*
 * On click, opens the settings activity with an explicit intent started through the fragment.
 */
package com.valtatix.tubar.views2;

import android.content.Intent;
import android.view.View;

import com.valtatix.tubar.views3.SettingActivity;

class SettingActivityClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    SettingActivityClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity supplies the intent's context, so the fragment must be attached when the
        // click arrives.
        Intent intent = new Intent(fragment.getActivity(), SettingActivity.class);
        fragment.startActivity(intent);

    }
}
