/*
 * Reveals the left hint on the burn activity and starts a GrowFadeAnimation on it. Visibility is
 * set first so the view is on screen while the animation runs.
 */
package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.util.GrowFadeAnimation;

class BurnPicShowLeftRunnable implements Runnable
{
    final BurnPicActivity activity;

    BurnPicShowLeftRunnable(BurnPicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.leftHint.setVisibility(View.VISIBLE);
        activity.leftHint.startAnimation(GrowFadeAnimation.createAnimation(2000, 3.0f, null));
    }
}
