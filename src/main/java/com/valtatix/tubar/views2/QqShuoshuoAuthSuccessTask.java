/*
 * When run, reaches the fragment through the auth callback's listener and redraws its share views;
 * it keeps no other state.
 */
package com.valtatix.tubar.views2;

/** Authorization done: the share options show the now-linked account. */
class QqShuoshuoAuthSuccessTask implements Runnable {
  final QqShuoshuoAuthCallback callback;

  QqShuoshuoAuthSuccessTask(QqShuoshuoAuthCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.listener.fragment.refreshShareViews();
  }
}
