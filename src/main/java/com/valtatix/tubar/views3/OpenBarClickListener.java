/*
 * Opens an album when its title is tapped. MyTubaActivity opens when the logged-in user's uid
 * equals the album's ownerId; FriendTubaActivity opens otherwise, including when no one is logged
 * in. A null album does nothing.
 */
package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.views.FriendTubaActivity;
import com.valtatix.tubar.views.MyTubaActivity;

/**
 * The Class OpenBarClickListener.
 */
class OpenBarClickListener implements View.OnClickListener {

    /**
     * The adapter.
     */
    final TubaListAdapter adapter;

    /**
     * The item.
     */
    private final Album item;

    public void onClick(View view) {

        if (item != null) {
            // isLoggedIn is checked first, so getUid is only called for a logged-in account.
            if (adapter.accountManager.isLoggedIn() && adapter.accountManager.getUid().equals(item.ownerId)) {
                MyTubaActivity.launch(adapter.activity, item);
            } else {
                FriendTubaActivity.launch(adapter.activity, item);
            }
        }

    }

    OpenBarClickListener(TubaListAdapter tubaListAdapter, Album album) {
        adapter = tubaListAdapter;
        item = album;
    }
}
