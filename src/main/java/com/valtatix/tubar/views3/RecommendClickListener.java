/*
 * Click handler that records a recommend event, opens RecommendBarsActivity for the barId of the
 * activity's burnResult, then finishes the current activity.
 */
package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.manager.request.EventTracker;

class RecommendClickListener implements View.OnClickListener {
    final BurnPicActivity activity;

    RecommendClickListener(BurnPicActivity burnPicActivity) {
        activity = burnPicActivity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.getInstance().trackRecommend(activity.getApplicationContext());
        // The game result must already be set, or this throws.
        RecommendBarsActivity.start(activity, activity.burnResult.barId);
        activity.finish();
    }
}
