/*
 * Answers the pictures pane's load-more gesture by querying the next 10 records for view.user's
 * uid, starting after pictureCursor, through MyView's request manager.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.common.LoadMoreListener;
import com.valtatix.tubar.common.PullToRefreshView;

/**
 * Loads more of the pictures tab.
 */
class MyViewPictureLoadMoreListener implements LoadMoreListener {

   /**
    * Owner.
    */
   final MyView view;

   /**
    * Constructor.
    * 
    * @param view Owner
    */
   MyViewPictureLoadMoreListener(MyView view) {
      this.view = view;
   }

   @Override
   public void onLoadMore(PullToRefreshView pullView) {
      // Continues from the saved pictureCursor. With no user, onFooterRefreshComplete ends the pull view's
      // loading state because no request is made.
      if (view.user != null) {
         // True makes PictureListCallback skip stored copies, append the page, move pictureCursor
         // to its last item and finish the footer with its hasMore flag.
         view.requestManager.queryRecords(view.user.uid, null,
               view.pictureCursor, 10, new PictureListCallback(view, true));
      } else {
         view.picturePullView.onFooterRefreshComplete(true);
      }
   }
}
