/*
 * Handles the offline-download button. While an offline download runs, it asks whether to stop it
 * through a ConfirmDialog whose confirm handler is CancelDownloadClickListener. Otherwise it opens
 * the offline dialog for the current tab.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.manager.request.CacheController;
import com.valtatix.tubar.views3.OfflineDialog;

class OfflineDownloadClickListener implements View.OnClickListener
{
	final MainActivity activity;

	OfflineDownloadClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (CacheController.getInstance().isOfflineRunning())
		{
			ConfirmDialog dialog = new ConfirmDialog(this.activity, "图片正在离线中，要停止下载吗？");
			dialog.show();
			dialog.setOnConfirmListener(new CancelDownloadClickListener(this, dialog));
		} else if (this.activity.currentIndex == 1)
		{
			OfflineDialog.show(this.activity, "我的首页", 3, "00000013929669107943130401", null);
		} else if (this.activity.currentIndex == 0)
		{
			OfflineDialog.show(this.activity, "我的首页", 1, "00000013732679295612100674", null);
		}
	}
}
