package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.manager.request.CacheController;

class CancelDownloadClickListener implements View.OnClickListener
{
	final OfflineDownloadClickListener owner;
	private final ConfirmDialog dialog;

	CancelDownloadClickListener(
			OfflineDownloadClickListener paramOfflineDownloadClickListener,
			ConfirmDialog paramConfirmDialog)
	{
		this.owner = paramOfflineDownloadClickListener;
		this.dialog = paramConfirmDialog;
	}

	@Override
	public void onClick(View paramView)
	{
		// The dialog closes first, then the download is stopped with the owning activity.
		this.dialog.cancel();
		CacheController.getInstance().stopOffline(this.owner.activity);
	}
}
