/*
 * When run, reaches the fragment through the QqWeiboAuthCallback's listener and redraws its share
 * views.
 */
package com.valtatix.tubar.views2;

/** Authorization done: the share options show the now-linked account. */
class QqWeiboAuthSuccessTask implements Runnable {
  final QqWeiboAuthCallback callback;

  QqWeiboAuthSuccessTask(QqWeiboAuthCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.listener.fragment.refreshShareViews();
  }
}
