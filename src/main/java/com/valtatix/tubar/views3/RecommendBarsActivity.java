/*
 * Not an activity but a static helper. start wraps the bar id in an Album whose source TubaRef
 * carries only that id, then hands it to FriendTubaActivity.
 */
package com.valtatix.tubar.views3;

import android.app.Activity;

import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.TubaRef;
import com.valtatix.tubar.views.FriendTubaActivity;

/** Opens the bar recommended after a game, the way a "goto_bar" ad does. */
public final class RecommendBarsActivity {
    /**
     * The private constructor prevents instances of this helper.
     */
    private RecommendBarsActivity() {
    }

    public static void start(Activity activity, String barId) {
        Album album = new Album();
        album.source = new TubaRef();
        album.source.id = barId;
        FriendTubaActivity.launch(activity, album);
    }
}
