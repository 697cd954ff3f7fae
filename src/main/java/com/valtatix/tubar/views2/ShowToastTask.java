/*
 * Shows the need_sina_weibo string as a toast with the face drawable, reading the text through the
 * host of the Sina callback's parent.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;

class ShowToastTask implements Runnable {
  final SinaAuthCallback callback;


  ShowToastTask(SinaAuthCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    TuBarApp.getInstance().showToast(callback.parent.host.getResources().getString(R.string.need_sina_weibo), R.drawable.toast_face);
  }
}
