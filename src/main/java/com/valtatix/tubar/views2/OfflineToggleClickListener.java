/*
 * Handles the offline-download button. Every click is tracked first. A running download then opens
 * a confirm dialog that can stop it, while an idle one opens the offline dialog.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.manager.request.CacheController;
import com.valtatix.tubar.manager.request.EventTracker;
import com.valtatix.tubar.views3.OfflineDialog;

class OfflineToggleClickListener implements View.OnClickListener {
  final WallView wallView;


  OfflineToggleClickListener(WallView wallView) {
    this.wallView = wallView;
  }

  @Override
  public void onClick(View v) {
    EventTracker.getInstance().trackOffline(this.wallView.getActivity());
    if (CacheController.getInstance().isOfflineRunning()) {
      ConfirmDialog dialog = new ConfirmDialog(this.wallView.getActivity(), "图片正在离线中，要停止下载吗？");
      dialog.show();
      // The confirm listener is handed the dialog so it can cancel the dialog before stopping the
      // download.
      dialog.setOnConfirmListener(new ConfirmStopClickListener(this, dialog));
    } else {
      OfflineDialog.show(this.wallView.getActivity(), "我的首页", 0, "", null);
    }
  }

}
