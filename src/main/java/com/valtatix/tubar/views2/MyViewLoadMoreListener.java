package com.valtatix.tubar.views2;

import com.valtatix.tubar.common.LoadMoreListener;
import com.valtatix.tubar.common.PullToRefreshView;

/**
 * Listener for loading more pull views.
 */
class MyViewLoadMoreListener implements LoadMoreListener {

   /**
    * Owner.
    */
   final MyView view;

   /**
    * Constructor.
    * 
    * @param view Owner
    */
   MyViewLoadMoreListener(MyView view) {
      this.view = view;
   }

   @Override
   public void onLoadMore(PullToRefreshView arg0) {
      // Continues from the saved pictureCursor. With no user, onFooterRefreshComplete ends the pull view's
      // loading state because no request is made.
      if (view.user != null) {
         view.requestManager.queryRecords(view.user.uid, null,
               view.pictureCursor, 10, new PictureListCallback(view, true));
      } else {
         view.picturePullView.onFooterRefreshComplete(true);
      }
   }
}
