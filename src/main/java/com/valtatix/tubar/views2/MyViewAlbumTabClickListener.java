/*
 * Switches MyView to its album pane and, when a user is set, rebuilds albumList from what
 * albumManager returns right away. The three pull views are toggled so exactly one is visible
 * before updateTabs runs.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import java.util.ArrayList;

/**
 * Callback for selecting the albums tab.
 */
class MyViewAlbumTabClickListener implements View.OnClickListener {

   /**
    * Owner.
    */
   final MyView view;

   /**
    * Constructor.
    *
    * @param view Owner
    */
   MyViewAlbumTabClickListener(MyView view) {
      this.view = view;
   }

   @Override
   public void onClick(View v) {
      view.albumPullView.setVisibility(View.VISIBLE);
      view.picturePullView.setVisibility(View.GONE);
      view.feedPullView.setVisibility(View.GONE);
      view.updateTabs();
      if (view.user != null) {
         // The list is emptied and shown empty before reloading, so stale albums never mix with
         // the new result. Without a user, nothing loads.
         view.albumList.clear();
         view.albumAdapter.setItems(view.albumList);
         // The stored albums come back at once; AlbumListCallback shows them.
         ArrayList albums = view.albumManager.loadItems(view.user, true,
               new AlbumListCallback(view));
         // A null return from loadItems leaves albumList empty at this point; nothing more is
         // added here.
         if (albums != null) {
            view.albumList.addAll(albums);
         }
      }
   }
}
