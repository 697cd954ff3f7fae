package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.views.MyTubaActivity;

/**
 * Click handler for opening (viewing) a card in a TUBA.
 */
class CardOpenClickListener implements View.OnClickListener {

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
   CardOpenClickListener(TubaCardAdapter adapter, Album item) {
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public void onClick(View view) {
      // Cards always open MyTuba, with no ownership check, unlike the tuba list. A null album does
      // nothing.
      if (item != null) {
         MyTubaActivity.launch(adapter.activity, item);
      }
   }
}
