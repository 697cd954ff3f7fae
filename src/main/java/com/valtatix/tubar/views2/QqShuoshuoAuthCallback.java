/*
 * Authorization listener for the QQ Shuoshuo option. On success it posts QqShuoshuoAuthSuccessTask
 * to the fragment's handler; errors and cancellation do nothing.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.manager.callback.AuthListener;

class QqShuoshuoAuthCallback implements AuthListener {
  final QqShuoshuoClickListener listener;


  QqShuoshuoAuthCallback(QqShuoshuoClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onComplete() {
    this.listener.fragment.handler.post(new QqShuoshuoAuthSuccessTask(this));
  }

  @Override
  public void onError() {

  }

  @Override
  public void onCancel() {

  }
}
