/*
 * Toggles following for an album row. Without a login it only shows the login dialog. Otherwise it
 * requests an unfollow or a follow with no callback, flips the local followed flag without waiting
 * for a result, and redraws the list so the button background changes.
 */
package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.callback.FollowCallback;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.views.LoginDialog;
import com.valtatix.tubar.views2.MainActivity;

class FollowClickListener implements View.OnClickListener {
	final TubaListAdapter adapter;
	private final Album item;

	public void onClick(View view) {
        if (!adapter.accountManager.isLoggedIn()) {
            LoginDialog.show(adapter.activity, false);
        } else {
            if (item.followed) {
                ManagerProvider.getContentManager(adapter.activity.getApplicationContext()).unfollow(item, null);
            } else {
                // Only following raises the app's follow count and updates MainActivity's third
                // count. The cast requires the adapter's activity to be a MainActivity.
                ManagerProvider.getContentManager(adapter.activity.getApplicationContext()).follow(item, (FollowCallback) null);
                TuBarApp.getInstance().increaseFollowCount();
                ((MainActivity) adapter.activity).updateThirdCount(TuBarApp.getInstance().getFollowCount());
            }
            item.followed = !item.followed;
            adapter.notifyDataSetChanged();

        }
	}

	FollowClickListener(TubaListAdapter tubaListAdapter, Album album) {
		adapter = tubaListAdapter;
        item = album;
	}
}
