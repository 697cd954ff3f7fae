/*
 * Tracks a picture animation on the burn activity. Its start sets the activity's isAnimating flag.
 * Its end clears that flag, shows the hint and tip views again and moves on to the next picture.
 */
package com.valtatix.tubar.views3;

import android.view.View;
import android.view.animation.Animation;

class BurnPicAnimationListener implements Animation.AnimationListener {
    final BurnPicActivity activity;
    BurnPicAnimationListener(BurnPicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.isAnimating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.isAnimating = false;
        activity.hintView.setVisibility(View.VISIBLE);
        activity.tipLayout.setVisibility(View.VISIBLE);
        activity.showNextPicture();
    }
}
