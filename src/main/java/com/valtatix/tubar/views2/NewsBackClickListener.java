/*
 * Back-button handler for TuBaNewsActivity. When the activity's returnToMain flag is set it starts
 * MainActivity first; in every case it then finishes the news activity.
 */
package com.valtatix.tubar.views2;

import android.content.Intent;
import android.view.View;

class NewsBackClickListener implements View.OnClickListener {
    final TuBaNewsActivity activity;

    NewsBackClickListener(TuBaNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.returnToMain) {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
        }

        activity.finish();
    }
}
