/*
 * Waits for an authorization result. On completion it reruns refreshShareViews on the fragment's
 * handler; errors and cancels leave the share options unchanged.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.manager.callback.AuthListener;

/** Sina Weibo authorization for AddFavoriteFragment; success redraws the share options. */
class FavoriteAuthCallback implements AuthListener, Runnable {
  final FavoriteClickListener listener;

  FavoriteAuthCallback(FavoriteClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onComplete() {
    this.listener.fragment.handler.post(this);
  }

  @Override
  public void onError() {
  }

  @Override
  public void onCancel() {
  }

  /**
   * Runs on the fragment's handler, so the fragment must still be attached for refreshShareViews
   * to reach its activity.
   */
  @Override
  public void run() {
    this.listener.fragment.refreshShareViews();
  }
}
