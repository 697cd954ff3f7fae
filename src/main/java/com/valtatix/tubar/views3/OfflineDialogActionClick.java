package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.manager.request.CacheController;

class OfflineDialogActionClick implements View.OnClickListener {

	final OfflineDialog dialog;

	OfflineDialogActionClick(OfflineDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// offlineType picks the scope: 0 uses only the count, 1 and 3 a targetId, 2 a targetName,
		// and 3 downloads an album. Like the count buttons, it needs canDownload and then closes.
		if (!this.dialog.canDownload(this.dialog.offlineCount)) {
			return;
		}
		if (this.dialog.offlineType == 0) {
			CacheController.getInstance().downloadOffline(this.dialog.getApplicationContext(), this.dialog.offlineCount);
		} else if (this.dialog.offlineType == 1) {
			CacheController.getInstance().downloadOffline(this.dialog.getApplicationContext(), this.dialog.targetId, this.dialog.offlineCount);
		} else if (this.dialog.offlineType == 2) {
			CacheController.getInstance().downloadOffline(this.dialog.getApplicationContext(), this.dialog.targetName, this.dialog.offlineCount);
		} else if (this.dialog.offlineType == 3) {
			CacheController.getInstance().downloadOfflineAlbum(this.dialog.getApplicationContext(), this.dialog.targetId, this.dialog.offlineCount);
		}
		this.dialog.finish();
	}
}
