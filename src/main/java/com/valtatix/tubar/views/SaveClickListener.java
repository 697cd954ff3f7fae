/*
 * Handles the save button. It first shows a fixed in-progress toast, then asks the local data
 * manager to save the current item, with a SaveCallback reporting the result.
 */
package com.valtatix.tubar.views;

import android.view.View;

import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.model.ImageItem;

class SaveClickListener implements View.OnClickListener {
	final EnlargeActivity activity;

	SaveClickListener(final EnlargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		TuBarApp.getInstance().showToast("正在保存中，请稍后");

		// The toast appears even when no item is selected and nothing gets saved.
		if (activity.items != null && activity.items.size() > 0
				&& activity.currentIndex != -1) {
			final ImageItem item = activity.items.get(activity.currentIndex);
			if (item != null) {
				ManagerProvider.getLocalDataManager(
						activity.getApplicationContext()).saveImage(item,
						new SaveCallback(this));
			}
		}
	}
}
