/*
 * Footer pull listener: when the user pulls past the end of the list, it asks the wall view to
 * load the next page.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.common.OnFooterRefreshListener;
import com.valtatix.tubar.common.PullToRefreshView;

class LoadMoreListener implements OnFooterRefreshListener {
  final WallView wallView;


  LoadMoreListener(WallView wallView) {
    this.wallView = wallView;
  }

  @Override
  public void onLoadMore(PullToRefreshView view) {
    this.wallView.loadMore();
  }
}
