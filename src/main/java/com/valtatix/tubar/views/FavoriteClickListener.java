/*
 * Handles the favorite button. It turns the activity's listeners off, tracks the tap when an album
 * is known, and then either shows the login dialog or adds an AddFavoriteFragment for the current
 * item over the content view.
 */
package com.valtatix.tubar.views;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.request.EventTracker;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.views2.AddFavoriteFragment;

class FavoriteClickListener implements View.OnClickListener {
	final EnlargeActivity activity;

	FavoriteClickListener(final EnlargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Listeners are turned off before the login check, so they are off on both paths.
		activity.setListenersActive(false);
		if (activity.album != null) {
			EventTracker.getInstance().trackSaveBtn(
					activity.getApplicationContext(), activity.album.id);
		}

		if (!ManagerProvider.getShareManager(activity.getApplicationContext()).isLoggedIn()) {
			LoginDialog.show(activity, false);
		} else {
			if (activity.items != null && activity.items.size() > 0
					&& activity.currentIndex != -1) {
				final ImageItem item = activity.items.get(activity.currentIndex);
				if (item != null) {
					final FragmentManager fm = activity
							.getSupportFragmentManager();
					final FragmentTransaction ft = fm.beginTransaction();
					ft.add(android.R.id.content,
							AddFavoriteFragment.newInstance(item));
					// Because the transaction is on the back stack, pressing back removes the
					// favorite fragment rather than leaving the activity.
					ft.addToBackStack(null);
					ft.commit();
				}
			}
		}
	}
}
