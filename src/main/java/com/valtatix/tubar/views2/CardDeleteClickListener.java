package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.model.Album;

/**
 * Handles deleting a card from a tuba.
 */
class CardDeleteClickListener implements View.OnClickListener {

   /**
    * Owner.
    */
   final TubaCardAdapter adapter;

   /**
    * The item.
    */
   private final Album item;

   /**
    * Constructor.
    * 
    * @param adapter Adapter
    * @param item Item
    */
   CardDeleteClickListener(TubaCardAdapter adapter, Album item) {
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public void onClick(View view) {
      ConfirmDialog dialog = new ConfirmDialog(adapter.activity,
            "\u786e\u5b9a\u5220\u9664\u8fd9\u4e2a\u56fe\u5427\u5417\uff1f");
      // Nothing is deleted until the dialog's confirm button fires. The listener is given the
      // dialog so it can dismiss it.
      dialog.setOnConfirmListener(new CardDeleteConfirmListener(this, item, dialog));
      dialog.show();
   }
}
