/*
 * Listener for load-more requests. A result is posted as ApplyDataTask to append items, and an
 * error as HideRefreshTask to stop the footer spinner, both on the wall view's handler.
 */
package com.valtatix.tubar.views2;

import java.util.LinkedHashMap;

import com.valtatix.tubar.manager.callback.WallLoadListener;

class WallStatusCallback implements WallLoadListener {
  final WallView wallView;


  WallStatusCallback(WallView wallView) {
    this.wallView = wallView;
  }

  @Override
  public void onError() {
    this.wallView.handler.post(new HideRefreshTask(this));

  }

  @Override
  public void onDataLoaded(LinkedHashMap data, boolean hasMore, int remain, boolean showEmpty) {
    this.wallView.handler.post(new ApplyDataTask(this, data));
  }

}
