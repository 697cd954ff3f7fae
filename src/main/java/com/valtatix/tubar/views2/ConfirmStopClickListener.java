/*
 * Confirm-button handler for the stop-offline dialog. It closes the dialog first, then asks the
 * cache controller to stop the running offline download for the wall view's activity.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.manager.request.CacheController;

class ConfirmStopClickListener implements View.OnClickListener {
  final OfflineToggleClickListener listener;

  private final ConfirmDialog dialog;

  ConfirmStopClickListener(OfflineToggleClickListener listener, ConfirmDialog dialog) {
    this.listener = listener;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.cancel();
    CacheController.getInstance().stopOffline(this.listener.wallView.getActivity());
  }
}
