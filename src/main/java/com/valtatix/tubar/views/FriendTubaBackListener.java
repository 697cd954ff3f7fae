/*
 * Back handler for FriendTubaActivity. It always finishes the activity. Before that, if the
 * activity was opened with fromMain set and the app object reports no login, it starts
 * MainActivity.
 */
package com.valtatix.tubar.views;

import android.content.Intent;
import android.view.View;

import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.views2.MainActivity;

/**
 * 返回的绑定
 */
class FriendTubaBackListener implements View.OnClickListener {

    final FriendTubaActivity activity;

    FriendTubaBackListener(FriendTubaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both conditions must hold; loggedIn is read from the TuBarApp application instance.
        if (activity.fromMain && !((TuBarApp) activity.getApplication()).loggedIn) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        activity.finish();
    }
}
