/*
 * Click handler that records a play-again event and opens BurnPicGuidActivity with the current
 * activity's ruleTag, gameId and ruleTitle. It then finishes the BurnPicActivity, so going back
 * does not return to it.
 */
package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.manager.request.EventTracker;

class BurnPicGuideClickListener implements View.OnClickListener {

    final BurnPicActivity activity;

    BurnPicGuideClickListener(BurnPicActivity burnPicActivity) {
        activity = burnPicActivity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.getInstance().trackPlayAgain(activity.getApplicationContext());
        BurnPicGuidActivity.start(activity, activity.ruleTag, activity.gameId, activity.ruleTitle);
        activity.finish();
    }

}
