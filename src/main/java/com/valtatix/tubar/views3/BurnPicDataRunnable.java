/*
 * Applies a loaded burn result to the activity through the handler that ran it. It copies the
 * share fields and turns the ratio into a percentage score. It then swaps the hint, tip and start
 * views for the result layout, stores the score under the activity's gameId and records a grade
 * event.
 */
package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.request.EventTracker;
import com.valtatix.tubar.model.BurnResult;

class BurnPicDataRunnable implements Runnable
{
    final BurnPicLoadCallback callback;
    private final BurnResult data;
    BurnPicDataRunnable(BurnPicLoadCallback callback, BurnResult result)
    {
        this.callback = callback;
        this.data = result;
    }

    @Override
    public void run()
    {
        callback.activity.burnResult = data;
        callback.activity.shareText = data.text;
        callback.activity.shareUrl = data.url;
        callback.activity.shareId = data.id;
        // The ratio is scaled and truncated, not rounded: 0.876 becomes 87.6 and then 87.
        callback.activity.score = (int) (data.ratio * 100.0);
        callback.activity.scoreText.setText(callback.activity.score + "%");
        callback.activity.hintView.setVisibility(View.GONE);
        callback.activity.resultLayout.setVisibility(View.VISIBLE);
        callback.activity.tipLayout.setVisibility(View.GONE);
        callback.activity.startLayout.setVisibility(View.GONE);

        ManagerProvider.getPrefsManager(callback.activity.getApplicationContext()).saveScore(callback.activity.gameId, callback.activity.score);
        EventTracker.getInstance().trackGameGrade(callback.activity);
    }
}
