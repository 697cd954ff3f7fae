/*
 * Click handler for OfflineDialog's 500-picture button. It logs the choice, lets canDownload check
 * for 500 pictures, then has CacheController fetch 500 pictures for the dialog's offline type and
 * closes the dialog.
 */
package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.manager.request.CacheController;
import com.valtatix.tubar.manager.request.EventTracker;

class OfflineDialogCount500Click implements View.OnClickListener {

	final OfflineDialog dialog;

	OfflineDialogCount500Click(OfflineDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		EventTracker.getInstance().trackOfflineN(this.dialog.getApplicationContext(), "500");
		// The tap is tracked either way. If canDownload refuses, nothing downloads and the dialog
		// stays open.
		if (this.dialog.canDownload(500)) {
			// Same type dispatch as the action button, with a fixed count of 500.
			if (this.dialog.offlineType == 0) {
				CacheController.getInstance().downloadOffline(this.dialog.getApplicationContext(), 500);
			} else if (this.dialog.offlineType == 1) {
				CacheController.getInstance().downloadOffline(this.dialog.getApplicationContext(), this.dialog.targetId, 500);
			} else if (this.dialog.offlineType == 2) {
				// Types 1 and 2 call the same overload and differ only in passing targetId or
				// targetName.
				CacheController.getInstance().downloadOffline(this.dialog.getApplicationContext(), this.dialog.targetName, 500);
			} else if (this.dialog.offlineType == 3) {
				CacheController.getInstance().downloadOfflineAlbum(this.dialog.getApplicationContext(), this.dialog.targetId, 500);
			}
			// This sits inside the check but outside the type branches, so a type outside 0 to 3
			// downloads nothing yet still closes the dialog.
			this.dialog.finish();
		}
	}
}
