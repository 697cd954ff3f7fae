/*
 * Keeps the wall view's count label and new-flag badge in step with counts reported through
 * CountListener. Each one is hidden when its count is zero or negative, and each callback returns
 * early when its view is null.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.util.BitmapUtils;
import com.valtatix.tubar.manager.listener.CountListener;

class PageStateListener implements CountListener {
  final WallView wallView;


  PageStateListener(WallView wallView) {
    this.wallView = wallView;
  }

  @Override
  public void onCountChanged(int totalCount) {
    if (this.wallView.countView == null) {
      return;
    }
    // A count of 0 or -1 makes the label INVISIBLE; a count of 5 shows it with the text from
    // formatCount.
    if (totalCount <= 0) {
      this.wallView.countView.setVisibility(View.INVISIBLE);
      return;
    }
    this.wallView.countView.setVisibility(View.VISIBLE);
    this.wallView.countView.setText(BitmapUtils.formatCount(totalCount));

  }

  @Override
  public void onNewFlagChanged(int totalCount) {
    if (this.wallView.newFlagView == null) {
      return;
    }
    if (totalCount <= 0) {
      this.wallView.newFlagView.setVisibility(View.INVISIBLE);
      return;
    }
    // The badge text is never changed here; only its visibility follows the count.
    this.wallView.newFlagView.setVisibility(View.VISIBLE);

  }
}
