/*
 * Listener for first-page and refresh loads. An error is posted to the wall view's handler as
 * EmptyCheckTask and a result as LoadResultTask; hasMore and remain are not passed on.
 */
package com.valtatix.tubar.views2;

import java.util.LinkedHashMap;

import com.valtatix.tubar.manager.callback.WallLoadListener;

class WallLoadCallback implements WallLoadListener {
	final WallView wallView;


  WallLoadCallback(WallView wallView) {
    this.wallView = wallView;
  }

  @Override
  public void onError() {
    this.wallView.handler.post(new EmptyCheckTask(this));
  }

  @Override
  public void onDataLoaded(LinkedHashMap data, boolean hasMore, int remain, boolean showEmpty) {
    this.wallView.handler.post(new LoadResultTask(this, data, showEmpty));
  }

}
