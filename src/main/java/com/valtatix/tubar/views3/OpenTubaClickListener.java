/*
 * Opens an album when its cover image is tapped, choosing the same way as the title tap. The
 * owner's own screen opens when the logged-in uid equals ownerId, the friend screen otherwise, and
 * a null album is ignored.
 */
package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.views.FriendTubaActivity;
import com.valtatix.tubar.views.MyTubaActivity;

class OpenTubaClickListener implements View.OnClickListener {
	final TubaListAdapter adapter;
	private final Album item;

	public void onClick(View view) {
        if (item != null) {
            if (adapter.accountManager.isLoggedIn() && adapter.accountManager.getUid().equals(item.ownerId)) {
                MyTubaActivity.launch(adapter.activity, item);
            } else {
                FriendTubaActivity.launch(adapter.activity, item);
            }
        }

	}

	OpenTubaClickListener(TubaListAdapter tubaListAdapter, Album album) {
		adapter = tubaListAdapter;
        item = album;
	}
}
