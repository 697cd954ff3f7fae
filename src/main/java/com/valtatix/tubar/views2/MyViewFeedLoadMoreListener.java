/*
 * Answers the feed pane's load-more gesture. It requests the feed page after view.feedCursor
 * through MyView's request manager, or closes the footer at once when no user is set.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.ResourceConstants;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.LoadMoreListener;
import com.valtatix.tubar.common.PullToRefreshView;

/**
 * Loads more of the feed tab.
 */
class MyViewFeedLoadMoreListener implements LoadMoreListener {

   /**
    * Owner.
    */
   final MyView view;

   /**
    * Constructor.
    * 
    * @param view Owner
    */
   MyViewFeedLoadMoreListener(MyView view) {
      this.view = view;
   }

   @Override
   public void onLoadMore(PullToRefreshView pullView) {
      // Continues the feed from feedCursor. With no user, onFooterRefreshComplete ends the loading state
      // because nothing is requested.
      if (view.user != null) {
         // The page size is 18, as in the tab's first-page request. FeedListCallback gets true
         // here, where that first request passes false.
         view.requestManager.loadPage(view.feedSource,
               ResourceConstants.FEED_TYPE, null, view.feedCursor, 18,
               new FeedListCallback(view, true));
      } else {
         view.feedPullView.onFooterRefreshComplete(true);
      }
      // The page index is reset whether or not a request was made.
      TuBarApp.getInstance().setPageIndex(-1);
   }
}
