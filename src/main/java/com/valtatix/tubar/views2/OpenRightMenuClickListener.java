/*
 * Click handler that slides open the right menu; the wall view's activity must be a MainActivity,
 * or the cast fails.
 */
package com.valtatix.tubar.views2;

import android.view.View;

class OpenRightMenuClickListener implements View.OnClickListener {
  final WallView wallView;


  OpenRightMenuClickListener(WallView wallView) {
    this.wallView = wallView;
  }

  @Override
  public void onClick(View v) {
    ((MainActivity) wallView.getActivity()).getSlidingMenu().showRightMenu(true);
  }
}
