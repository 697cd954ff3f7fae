/*
 * Posted after a load error, this task switches the wall to its empty view only when the feed
 * adapter shows no items. A failed refresh therefore keeps existing content visible.
 */
package com.valtatix.tubar.views2;

import android.view.View;

class EmptyCheckTask implements Runnable {
  final WallLoadCallback callback;


  EmptyCheckTask(WallLoadCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    if (callback.wallView.feedAdapter == null || callback.wallView.feedAdapter.getTagsByItem() == null || callback.wallView.feedAdapter.getTagsByItem().size() == 0) {
      callback.wallView.refreshView.onHeaderRefreshComplete();
      callback.wallView.emptyView.setVisibility(View.VISIBLE);
      callback.wallView.refreshView.setVisibility(View.GONE);
    }

  }
}
