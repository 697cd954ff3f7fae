/*
 * Switches MyView to its pictures pane and, when a user is set, queries the first 10 records for
 * that user's uid.
 */
package com.valtatix.tubar.views2;

import android.view.View;

/**
 * Callback for selecting the pictures tab.
 */
class MyViewPictureTabClickListener implements View.OnClickListener {

   /**
    * Owner.
    */
   final MyView view;

   /**
    * Constructor.
    *
    * @param view Owner
    */
   MyViewPictureTabClickListener(MyView view) {
      this.view = view;
   }

   @Override
   public void onClick(View v) {
      view.albumPullView.setVisibility(View.GONE);
      view.picturePullView.setVisibility(View.VISIBLE);
      view.feedPullView.setVisibility(View.GONE);
      view.updateTabs();
      if (view.user != null) {
         // Resets the cursor and list so the first page of pictures replaces old content, and
         // later load-more calls continue from pictureCursor. Without a user, nothing loads.
         view.pictureCursor = null;
         view.pictureList.clear();
         view.pictureAdapter.setItems(view.pictureList);
         // With loadMore false, PictureListCallback clears pictureList again on arrival and ends
         // the header state, so a stored page and then a fresh one each replace the list instead
         // of adding up.
         view.requestManager.queryRecords(view.user.uid, null,
               null, 10, new PictureListCallback(view, false));
      }
   }
}
