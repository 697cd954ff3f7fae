/*
 * Runs on the wall view's handler once a further page arrives. It appends that page to the feed
 * adapter and then ends the footer refresh spinner.
 */
package com.valtatix.tubar.views2;

import java.util.LinkedHashMap;

class ApplyDataTask implements Runnable {
  final WallStatusCallback callback;


  private final LinkedHashMap data;

  ApplyDataTask(WallStatusCallback callback, LinkedHashMap data) {
    this.callback = callback;
    this.data = data;
  }

  @Override
  public void run() {
    callback.wallView.feedAdapter.appendItems(data);
    callback.wallView.refreshView.onFooterRefreshComplete(true);
  }
}
