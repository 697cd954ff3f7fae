/*
 * Switches MyView to its feed pane and, when a user is set, starts the feed over from its first
 * page, replacing whatever feedList held. The pane is made visible before updateTabs and before
 * the request.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.ResourceConstants;

/**
 * Callback for selecting the feed tab.
 */
class MyViewFeedTabClickListener implements View.OnClickListener {

   /**
    * Owner.
    */
   final MyView view;

   /**
    * Constructor.
    *
    * @param view Owner
    */
   MyViewFeedTabClickListener(MyView view) {
      this.view = view;
   }

   @Override
   public void onClick(View v) {
      view.albumPullView.setVisibility(View.GONE);
      view.picturePullView.setVisibility(View.GONE);
      view.feedPullView.setVisibility(View.VISIBLE);
      view.updateTabs();
      // Without a user, nothing is requested.
      if (view.user != null) {
         // A null cursor and a cleared list make this a fresh first page. Load-more passes the
         // saved feedCursor instead.
         view.feedCursor = null;
         view.feedList.clear();
         view.feedAdapter.setItems(view.feedList);
         // The page size of 18 is the same one load-more uses, so every feed page asks for the
         // same count.
         view.requestManager.loadPage(view.feedSource, ResourceConstants.FEED_TYPE,
               null, null, 18, new FeedListCallback(view, false));
      }
   }
}
