/*
 * Click handler held by the menu fragment; each tap starts GameListActivity from the fragment's
 * current activity.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.views3.GameListActivity;

/** The game entry in the menu footer opens the game list. */
class MenuGameClickListener implements View.OnClickListener {
    final MenuFragment fragment;

    MenuGameClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity() is null once the fragment is detached, so the tap must come while it is
        // attached.
        GameListActivity.start(fragment.getActivity());
    }
}
