/*
 * Handles the pull-down gesture on the pictures pane by requesting share info with a
 * UserInfoCallback bound to MyView; no picture records are queried here.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.common.OnHeaderRefreshListener;
import com.valtatix.tubar.common.PullToRefreshView;

/**
 * Pull-down refresh of the pictures tab.
 */
class MyViewPictureRefreshListener implements OnHeaderRefreshListener {

   /**
    * Owner.
    */
   final MyView view;

   /**
    * Constructor.
    *
    * @param view Owner
    */
   MyViewPictureRefreshListener(MyView view) {
      this.view = view;
   }

   @Override
   public void onHeaderRefresh(PullToRefreshView pullView) {
      // Refreshes the logged-in user's profile, not view.user. UserInfoCallback handles the
      // result.
      view.requestManager.loadShareInfo(new UserInfoCallback(view));
   }
}
