/*
 * Confirm handler for the stop-offline dialog: it closes the dialog, then asks the cache
 * controller to stop the offline download, passing the activity reached through the owning offline
 * listener.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.manager.request.CacheController;

class CancelDownloadClickListener implements View.OnClickListener
{
	final OfflineDownloadClickListener owner;
	private final ConfirmDialog dialog;

	CancelDownloadClickListener(
			OfflineDownloadClickListener owner,
			ConfirmDialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		this.dialog.cancel();
		CacheController.getInstance().stopOffline(this.owner.activity);
	}
}
