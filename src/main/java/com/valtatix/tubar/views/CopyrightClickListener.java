package com.valtatix.tubar.views;

import android.content.Intent;
import android.view.View;

class CopyrightClickListener implements View.OnClickListener {

    final AboutActivity activity;
    CopyrightClickListener(final AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.startActivity(new Intent(activity, CopyrightActivity.class));
    }
}
