/*
 * Authorization listener for the QQ Weibo option. On success it posts QqWeiboAuthSuccessTask to
 * the fragment's handler; errors and cancellation do nothing.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.manager.callback.AuthListener;

class QqWeiboAuthCallback implements AuthListener {
  final QqWeiboClickListener listener;


  QqWeiboAuthCallback(QqWeiboClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onComplete() {
    this.listener.fragment.handler.post(new QqWeiboAuthSuccessTask(this));
  }

  @Override
  public void onError() {

  }

  @Override
  public void onCancel() {

  }
}
