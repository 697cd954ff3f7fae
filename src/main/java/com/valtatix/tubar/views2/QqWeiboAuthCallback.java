package com.valtatix.tubar.views2;

import com.valtatix.tubar.manager.callback.AuthListener;

class QqWeiboAuthCallback implements AuthListener {
  final QqWeiboClickListener callback;


  QqWeiboAuthCallback(QqWeiboClickListener callback) {
    this.callback = callback;
  }

  @Override
  public void onComplete() {
    // Only success is posted to the fragment's handler; errors and cancels do nothing.
    this.callback.fragment.handler.post(new QqWeiboAuthSuccessTask(this));
  }

  @Override
  public void onError() {

  }

  @Override
  public void onCancel() {

  }
}
