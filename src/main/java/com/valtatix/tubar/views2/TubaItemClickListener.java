/*
 * Opens a tuba item from TubaListAdapter. A null item does nothing. An album owned by the
 * logged-in user opens MyTubaActivity. Every other album, including any album while logged out,
 * opens FriendTubaActivity.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.views.FriendTubaActivity;
import com.valtatix.tubar.views.MyTubaActivity;

/**
 * Handles actions on clicks on tuba items.
 */
class TubaItemClickListener implements View.OnClickListener {

   /**
    * Owner.
    */
   final TubaListAdapter adapter;

   /**
    * The item.
    */
   private final Album item;

   /**
    * Constructor.
    * 
    * @param adapter List adapter
    * @param item Item
    */
   TubaItemClickListener(TubaListAdapter adapter, Album item) {
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public void onClick(View v) {
      if (item != null) {
         // The login check comes first, so getUid is only called for a logged-in session.
         if (adapter.session.isLoggedIn()
               && adapter.session.getUid().equals(item.ownerId)) {
            MyTubaActivity.launch(adapter.activity, item);
         } else {
            FriendTubaActivity.launch(adapter.activity, item);
         }
      }
   }

}
