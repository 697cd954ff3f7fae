/*
 * Click handler that slides open the left menu; the wall view's activity must be a MainActivity,
 * or the cast fails.
 */
package com.valtatix.tubar.views2;

import android.view.View;

class OpenLeftMenuClickListener implements View.OnClickListener {
  final WallView wallView;


  OpenLeftMenuClickListener(WallView wallView) {
    this.wallView = wallView;
  }

  @Override
  public void onClick(View v) {
    ((MainActivity) wallView.getActivity()).getSlidingMenu().showLeftMenu(true);
  }
}
