/*
 * Retry button on the empty view. It swaps the empty view back out for the pull-to-refresh list
 * before asking the wall view to refresh.
 */
package com.valtatix.tubar.views2;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
  final WallView wallView;


  RetryClickListener(WallView wallView) {
    this.wallView = wallView;
  }

  @Override
  public void onClick(View v) {
    this.wallView.emptyView.setVisibility(View.GONE);
    this.wallView.refreshView.setVisibility(View.VISIBLE);
    this.wallView.refresh();
  }
}
