/*
 * Receives the Sina authorization result for ShareDialog and moves every outcome onto the main
 * thread. Success presses the dialog's OK button again, and error and cancel both post a
 * ShowToastTask.
 */
package com.valtatix.tubar.views2;

import android.os.Handler;
import android.os.Looper;

import com.valtatix.tubar.R;
import com.valtatix.tubar.manager.callback.AuthListener;

/** Sina authorization asked for by ShareDialog; without it the user is told Sina is needed. */
class SinaAuthCallback implements AuthListener {
  final ShareDialog parent;
  /**
   * Bound to the main looper, so the posted steps touch views on the UI thread whichever thread
   * reports the result.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());

  SinaAuthCallback(ShareDialog parent) {
    this.parent = parent;
  }

  /** Linked now: the share the user asked for goes ahead. */
  @Override
  public void onComplete() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        // performClick runs the OK button's own click handler, so the share goes through the same
        // path as a real tap.
        parent.findViewById(R.id.share_dialog_ok).performClick();
      }
    });
  }

  @Override
  public void onError() {
    handler.post(new ShowToastTask(this));
  }

  @Override
  public void onCancel() {
    handler.post(new ShowToastTask(this));
  }
}
