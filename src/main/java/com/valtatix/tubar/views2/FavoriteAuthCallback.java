package com.valtatix.tubar.views2;

import com.valtatix.tubar.manager.callback.AuthListener;

/** Sina Weibo authorization for AddFavoriteFragment; success redraws the share options. */
class FavoriteAuthCallback implements AuthListener, Runnable {
  final FavoriteClickListener callback;

  FavoriteAuthCallback(FavoriteClickListener callback) {
    this.callback = callback;
  }

  @Override
  public void onComplete() {
    this.callback.fragment.handler.post(this);
  }

  @Override
  public void onError() {
  }

  @Override
  public void onCancel() {
  }

  @Override
  public void run() {
    this.callback.fragment.refreshShareViews();
  }
}
