package com.valtatix.tubar.views2;

import com.valtatix.tubar.manager.callback.AuthListener;

class QqShuoshuoAuthCallback implements AuthListener {
  final QqShuoshuoClickListener callback;


  QqShuoshuoAuthCallback(QqShuoshuoClickListener callback) {
    this.callback = callback;
  }

  @Override
  public void onComplete() {
    // Only success is posted to the fragment's handler; errors and cancels do nothing.
    this.callback.fragment.handler.post(new QqShuoshuoAuthSuccessTask(this));
  }

  @Override
  public void onError() {

  }

  @Override
  public void onCancel() {

  }
}
