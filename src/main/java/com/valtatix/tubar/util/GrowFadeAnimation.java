/*
 * Builds a combined animation that scales a view up and fades it out over the same duration.
 */
package com.valtatix.tubar.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class GrowFadeAnimation {
    /** Grows a view about its centre to scale times its size while fading it out. */
    public static Animation createAnimation(int durationMs, float scale, Animation.AnimationListener listener) {
        // The true flag makes both child animations share the set's interpolator; duration and
        // listener are set on the set, so they apply to both and the listener fires once for the
        // pair.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, scale, 1f, scale, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(durationMs);
        set.setAnimationListener(listener);
        return set;
    }
}
