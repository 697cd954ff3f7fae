/*
 * Header pull listener: pulling down at the top of the list calls the wall view's refresh().
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.common.OnHeaderRefreshListener;
import com.valtatix.tubar.common.PullToRefreshView;

class RefreshListener implements OnHeaderRefreshListener {
  final WallView wallView;


  RefreshListener(WallView wallView) {
    this.wallView = wallView;
  }

  @Override
  public void onHeaderRefresh(PullToRefreshView view) {
    this.wallView.refresh();
  }
}
