/*
 * Posted after a load-more error, this task only stops the footer refresh indicator and leaves
 * current items in place.
 */
package com.valtatix.tubar.views2;

class HideRefreshTask implements Runnable {
  final WallStatusCallback callback;


  HideRefreshTask(WallStatusCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.wallView.refreshView.onFooterRefreshComplete(true);
  }
}
