/*
 * Carries out a confirmed card deletion. The album is removed from the card adapter's shared item
 * list, the list is redrawn and the dialog is closed. Then the content manager's deleteAlbum is
 * called, with a DeleteResultListener to receive the outcome.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.model.Album;

/**
 * Callback for delete confirmation.
 */
class CardDeleteConfirmListener implements View.OnClickListener {

   /**
    * Parent.
    */
   final CardDeleteClickListener parent;

   /**
    * The item.
    */
   private final Album item;

   /**
    * Confirmation dialog.
    */
   private final ConfirmDialog dialog;

   /**
    * Constructor.
    * 
    * @param parent Owner
    * @param item Item
    * @param dialog Confirmation dialog
    */
   CardDeleteConfirmListener(CardDeleteClickListener parent, Album item,
         ConfirmDialog dialog) {
      this.parent = parent;
      this.item = item;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // The card leaves the screen at once, before deleteAlbum reports any result.
      parent.adapter.items.remove(item);
      parent.adapter.notifyDataSetChanged();
      dialog.dismiss();
      ManagerProvider
            .getContentManager(
                  parent.adapter.activity.getApplicationContext()).deleteAlbum(item,
                  new DeleteResultListener(this));
   }
}
